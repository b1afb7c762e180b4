/*
 * Exposes the client's content share manager to the screen share UI. contentShareUiState combines
 * the share state and its availability through ContentShareUIState.invoke. Display choice and
 * share end reach the UI as projection events on one LiveData: updateSelectedDisplayId posts a
 * Started event, and the init subscription posts a Stopped event. startContentShare and
 * stopContentShare only log and forward to the manager. If the client has no content share
 * manager, both calls do nothing and the UI state falls back to disabled.
 */
package com.pelrarex.Base.presentationlogic.meeting.contentshare

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.content.ContentReceiveManager
import com.rensatia.inmeeting.contentshare.ContentShareAvailability
import com.rensatia.inmeeting.contentshare.ContentShareState
import com.rensatia.inmeeting.contentshare.ContentShareType
import com.rensatia.inmeeting.contentshare.UnAvailableReason
import com.rensatia.ui.util.LiveEvent
import com.rensatia.ui.util.extensions.postEvent
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

/** Screen share of the meeting: state, availability, the chosen display and start/stop. */
class ContentShareViewModel(
    private val compositeDisposable: CompositeDisposable,
    private val ralnoRenClient: RalnoRenClient,
) : BaseViewModel(compositeDisposable) {

    /**
     * Being lazy, this reads the manager once, on first access, which happens in init. If the
     * manager is null then, this stays null for the life of the view model.
     */
    val contentShareState: ObservableValue<ContentShareState>? by lazy {
        ralnoRenClient.contentShareManager?.state
    }

    val contentReceiveManager: ContentReceiveManager? by lazy { ralnoRenClient.contentReceiveManager }

    /**
     * Kept private so that only this class posts; the UI reads it through
     * contentProjectionLiveEvent.
     */
    private val projectionEvents = MutableLiveData<LiveEvent<ContentProjectionState>>()
    val contentProjectionLiveEvent: LiveData<LiveEvent<ContentProjectionState>> = projectionEvents

    /**
     * The fallbacks give state Stopped and availability UnAvailable, so ContentShareUIState.invoke
     * picks neither Started nor Available and returns ContentShareDisabled. The combined
     * subscription is tied to compositeDisposable.
     */
    val contentShareUiState: ObservableValue<ContentShareUIState> by lazy {
        ObservableComputed.create(
            contentShareState ?: ObservableVariable(ContentShareState.Stopped),
            ralnoRenClient.contentShareManager?.contentShareAvailability
                ?: ObservableVariable(ContentShareAvailability.UnAvailable(UnAvailableReason.MeetingFeatureDisabled)),
            compositeDisposable,
        ) { state, availability -> ContentShareUIState(state, availability) }
    }

    /**
     * skip(1) drops the first Stopped that passes the filter. For example, the states Stopped,
     * Started, Stopped post one event, for the second Stopped. The Stopped event always carries
     * display id 0.
     */
    init {
        // A finished share clears the chosen display, so the next share asks for one again.
        contentShareState?.rxObservable
            ?.filter { it is ContentShareState.Stopped }
            ?.skip(1)
            ?.subscribe(
                { projectionEvents.postEvent(ContentProjectionState.ContentProjectionStopped(0)) },
                { Timber.tag(TAG).e("Error observing content share state $it") }
            )?.addTo(compositeDisposable)
    }

    /** The user picked the display to share: capture starts on it. */
    fun updateSelectedDisplayId(displayId: Int) {
        // This only reports the chosen display; the share itself starts in startContentShare.
        projectionEvents.postEvent(ContentProjectionState.ContentProjectionStarted(displayId))
    }

    fun startContentShare(intent: Intent) {
        Timber.tag(TAG).i("Starting content share")
        // The given Intent is wrapped as a Screen share type. If there is no manager, nothing but
        // the log line happens.
        ralnoRenClient.contentShareManager?.start(ContentShareType.Screen(intent))
    }

    fun stopContentShare() {
        Timber.tag(TAG).i("Stopping content share")
        // A stop that reaches the manager leads to the Stopped state that the init subscription
        // turns into a projection Stopped event.
        ralnoRenClient.contentShareManager?.stop()
    }

    companion object {
        private const val TAG = "ContentShareViewModel"
    }
}
