/*
 * Backs the intro and outro screen. It exposes the event status as LiveData and a computed Boolean
 * that is true only while the people stream is Ready and the event is running. When the event
 * details enable background audio, it writes the raw intro resource URI and a loop flag into the
 * injected Bundle. It then initialises the local media player whenever that Boolean emits true.
 * The player is released when the event Ends and again in onCleared. Every subscription is held in
 * the CompositeDisposable passed to BaseViewModel.
 */
package com.pelrarex.Base.presentationlogic.event.introoutro

import android.content.ContentResolver
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.events.inevent.EventStatus
import com.rensatia.utils.network.NetworkState
import com.rensatia.utils.mediaplayer.MediaPlayer
import com.rensatia.utils.mediaplayer.PlayerState
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.io.File
import timber.log.Timber

class IntroOutroViewModel(
    ralnoRenClient: RalnoRenClient,
    private val introBundle: Bundle,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable,
) : BaseViewModel(compositeDisposable) {

    private val mediaPlayer: MediaPlayer<android.media.MediaPlayer, Unit> = ralnoRenClient.localMediaPlayer
    private val resourceUri =
        "${ContentResolver.SCHEME_ANDROID_RESOURCE}${File.pathSeparator}${File.separator}${File.separator}${ralnoRenClient.ralnoRenContext.context.packageName}${File.separator}${R.raw.intro}"

    private val mutableEventStatus = MutableLiveData<EventStatus>()
    val eventStateLiveData: LiveData<EventStatus> = mutableEventStatus
    /** True until a network connection is reported while the intro-outro music is set up. */
    val isLoading = MutableLiveData<Boolean>(true)


    /**
     * If either manager is null, the fallback constants Idle and NotStarted keep this permanently
     * false. For example, Ready with Started gives true, while Ready with NotStarted gives false.
     * Passing compositeDisposable ties the combined subscription's lifetime to the view model.
     */
    val peopleStreamAvailable: ObservableValue<Boolean> =
        ObservableComputed.create(
            ralnoRenClient.peopleStreamManager?.playerState
                ?: ObservableVariable<PlayerState>(
                    PlayerState.Idle
                ),
            ralnoRenClient.eventStateManager?.eventStatus
                ?: ObservableVariable<EventStatus>(
                    EventStatus.NotStarted
                ),
            compositeDisposable,
            true
        ) { playerState, eventState ->
            playerState is PlayerState.Ready && (eventState is EventStatus.Started || eventState is EventStatus.Resumed)
        }

    /**
     * Property initialisers run in declaration order, so resourceUri and peopleStreamAvailable
     * must stay above this block, which uses both. The status publisher at the end runs whether or
     * not background audio is enabled. Its callback uses postValue, so it works on whatever thread
     * applyScheduler delivers on.
     */
    init {
        // The nullable chain is compared with true, so a missing session, missing response or null
        // flag skips all of the audio setup.
        if (ralnoRenClient.eventSession?.eventDetailsResponse?.playerBackgroundAudio == true) {
            Timber.tag(TAG).i("Subscribing to intro-outro music")

            // These keys are written before the subscription below is created, so the Bundle
            // already holds them when initialize reads it.
            introBundle.apply {
                putString("streamingUri", resourceUri)
                putBoolean("shouldLoop", true)
                Timber.tag(TAG).i("Resource uri being played: $resourceUri")
            }


            // The filter passes only true values, so initialize is called on each true emission
            // and never when the stream becomes unavailable.
            compositeDisposable += peopleStreamAvailable.rxObservable.filter { it }
                .compose(bjnScheduler.applyUIScheduler())
                .subscribe({
                    // start the intro-outro music with the streaming settings from the bundle
                    Timber.tag(TAG).i("Started playing intro-outro music")
                    mediaPlayer.initialize(introBundle)
                }, {})


            // A connected network clears the loading flag. postValue is used so the update is safe
            // from any thread.
            compositeDisposable += ralnoRenClient.networkUtilities.networkStatus.subscribe(
                bjnScheduler.applyUIScheduler(),
                { onNetworkStatus: NetworkState ->
                    if (onNetworkStatus is NetworkState.NetworkConnected) {
                        isLoading.postValue(false)
                    }
                }, {})

            // If eventStateManager is null, no Ended handler is registered and the player is
            // released only in onCleared. Only a non-null Disposable returned by subscribe is
            // added to the composite.
            ralnoRenClient.eventStateManager?.eventStatus?.also { eventStatusLiveData ->
                eventStatusLiveData.subscribe(
                    bjnScheduler.applyUIScheduler(),
                    { value: EventStatus ->
                        when (value) {
                            is EventStatus.Ended -> {
                                // Only Ended releases the player; any other status leaves the
                                // music as it is.
                                mediaPlayer.deInitialize()
                            }
                            else -> {
                            }
                        }
                    },
                    {})?.let { compositeDisposable.add(it) }
            }

        }

        // Publish the event status of the current event to the view
        ralnoRenClient.eventStateManager?.eventStatus?.also { eventStatusLiveData ->
            eventStatusLiveData.subscribe(
                bjnScheduler.applyScheduler(),
                { value: EventStatus? ->
                    mutableEventStatus.postValue(
                        value
                    )
                },
                {})?.let { compositeDisposable.add(it) }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // This is called unconditionally, including when background audio was off and initialize
        // never ran. The player is released when the view model goes away, even if the event never
        // reached Ended.
        mediaPlayer.deInitialize()
    }


    companion object {
        private const val TAG = "IntroOutroViewModel"
    }


}
