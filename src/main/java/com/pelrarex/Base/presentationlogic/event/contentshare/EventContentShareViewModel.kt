/*
 * Exposes event content share state to the UI and forwards start and stop requests to the event
 * content share manager. The manager is resolved lazily, but the init block reads it right away,
 * so the lookup runs during construction. Started and Stopped states from the manager are posted
 * to contentShareUiEvent. The join mode is exposed as LiveData, and a computed UI state pairs
 * share state with availability. Subscriptions go into the compositeDisposable that is also handed
 * to the base class.
 */
package com.pelrarex.Base.presentationlogic.event.contentshare

import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.content.ContentReceiveManager
import com.rensatia.inmeeting.contentshare.ContentShareAvailability
import com.rensatia.inmeeting.contentshare.ContentShareState
import com.rensatia.inmeeting.contentshare.UnAvailableReason
import com.rensatia.join.JoinMode
import com.rensatia.ui.util.LiveEvent
import com.rensatia.ui.util.extensions.postEvent
import com.rensatia.utils.LifecycleStateManager
import com.rensatia.utils.network.NetworkState
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.event.media.EventJoinModeHelper
import com.pelrarex.Base.presentationlogic.meeting.contentshare.ContentShareUIState

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

import timber.log.Timber

class EventContentShareViewModel(
    private val compositeDisposable: CompositeDisposable,
    ralnoRenClient: RalnoRenClient
) : BaseViewModel(compositeDisposable) {
    companion object {
        private const val TAG = "EventContentShareViewModel"
    }

    /**
     * Receives only Started and Stopped states from onContentShareStateChanged, and is exposed
     * read-only as contentShareUiEvent.
     */
    private val liveEvents = MutableLiveData<LiveEvent<ContentShareState>>()

    private val contentShareManager: EventContentShareManager by lazy(ContentShareManagerProvider)

    private val joinModeState = MutableLiveData<JoinMode>()

    val contentReceiveManager: ContentReceiveManager? by lazy {
        contentShareManager.contentReceiveManager
    }

    init {
        // If the manager has no state observable, nothing is subscribed and liveEvents never gets
        // a value.
        contentShareManager.contentShareState?.rxObservable?.let {
            val meetingContentShareObservable = it.compose(ralnoRenClient.bjnScheduler.applyScheduler())

            // The disposable is added to compositeDisposable so it is disposed along with the
            // others there, and errors go to ContentShareErrorLogger.
            meetingContentShareObservable?.subscribe(
                ::onContentShareStateChanged,
                ContentShareErrorLogger
            )?.addTo(compositeDisposable)
        }

        // postValue works from any thread, so it does not matter which thread runs the callback.
        EventJoinModeHelper.fetchMeetingModeState(
            ralnoRenClient,
            compositeDisposable,
            TAG
        ) { isMeetingInWebinarMode ->
            joinModeState.postValue(isMeetingInWebinarMode)
        }
    }

    override fun onCleared() {
        Timber.tag(TAG).i("onCleared Called")
        super.onCleared()
    }

    fun startContentShare(intent: Intent) {
        Timber.tag(TAG).i("Starting content share")
        contentShareManager.startContentShare(intent)
    }

    fun stopContentShare() {
        Timber.tag(TAG).i("Stopping content share")
        contentShareManager.stopContentShare()
    }

    /**
     * Every state is logged, but only Started and Stopped are posted, and any other subtype falls
     * to the else branch.
     */
    private fun onContentShareStateChanged(state: ContentShareState) {
        Timber.tag(TAG).i("Content Share State : $state")
        when(state) {
            is ContentShareState.Started -> {
                liveEvents.postEvent(state)
            }
            is ContentShareState.Stopped -> {
                liveEvents.postEvent(state)
            }

            else -> {
                Timber.tag(TAG).i("No case in observable for Content Share State: $state")
            }
        }

    }

    val eventModeState: LiveData<JoinMode>
        get() {
            return joinModeState
        }

    /**
     * This is null when the manager has no state observable, and contentShareUIState then uses a
     * fixed Stopped value instead.
     */
    val contentShareState : ObservableValue<ContentShareState>? by lazy {
        contentShareManager.contentShareState
    }

    val contentShareUiEvent: LiveData<LiveEvent<ContentShareState>> = liveEvents

    val networkObservable: ObservableValue<NetworkState> = ralnoRenClient.networkUtilities.networkStatus

    val lifecycleStateManager: LifecycleStateManager = ralnoRenClient.lifecycleStateManager

    private val contentShareUIState: ObservableValue<ContentShareUIState> by lazy {
        // Combines share state and availability into ContentShareUIState. Missing sources are
        // replaced by constants, so a null availability yields UnAvailable with
        // MeetingFeatureDisabled.
        ObservableComputed.create(
            contentShareState ?: ObservableVariable(ContentShareState.Stopped),
            contentShareManager.contentShareAvailability ?: ObservableVariable(ContentShareAvailability.UnAvailable(
                UnAvailableReason.MeetingFeatureDisabled)),
            compositeDisposable,
        ) { state, availability -> ContentShareUIState(state, availability) }
    }

    /**
     * Exposes the lazy computed state read-only, and the first access creates the computation,
     * bound to compositeDisposable.
     */
    val contentShareUiState: ObservableValue<ContentShareUIState>
        get() = contentShareUIState
}
