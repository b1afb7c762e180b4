/*
 * If the client has a closed captioning manager, two subscriptions start at creation: caption text
 * is posted as it arrives, and the caption state stream posts a one-shot event for each Enabled
 * state. Both go into the view model's composite disposable; with no manager, neither LiveData is
 * ever set.
 */
package com.pelrarex.Base.presentationlogic.meeting.closedcaption

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.closedcaptioning.ClosedCaptionState
import com.rensatia.ui.util.LiveEvent
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

/**
 * Feeds the caption overlay: the transcript text of the closed captioning manager, and an event
 * each time captions become enabled so the overlay drops the text of a previous session.
 */
class ClosedCaptionViewModel(
    private val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    private val closedCaptionMessageInternal = MutableLiveData<String>()
    val closedCaptionMessage: LiveData<String> = closedCaptionMessageInternal

    private val closedCaptionStartedInternal = MutableLiveData<LiveEvent<Unit>>()
    val closedCaptionStarted: LiveData<LiveEvent<Unit>> = closedCaptionStartedInternal

    init {
        // The manager is read only once, here; a manager that appears later is not observed.
        ralnoRenClient.closedCaptioningManager?.let { manager ->
            manager.closedCaptionMessage
                .subscribe(
                    { closedCaptionMessageInternal.postValue(it) },
                    { Timber.tag(TAG).e(it, "closed caption message") }
                ).addTo(compositeDisposable)
            // Only this stream goes through the client scheduler; postValue lets either stream
            // hand its values to the main thread.
            manager.closedCaptionState
                .subscribe(
                    ralnoRenClient.bjnScheduler.applyScheduler(),
                    {
                        // Any other state posts nothing.
                        if (it is ClosedCaptionState.Enabled) {
                            closedCaptionStartedInternal.postValue(LiveEvent(Unit))
                        }
                    },
                    { Timber.tag(TAG).e(it, "closed caption state") }
                ).addTo(compositeDisposable)
        }
    }

    /**
     * False when meetingFeatures is null.
     */
    fun isClosedCaptionCapable(): Boolean =
        ralnoRenClient.meetingFeatures?.isClosedCaptionCapable ?: false

    companion object {
        private const val TAG = "ClosedCaptionViewModel"
    }
}
