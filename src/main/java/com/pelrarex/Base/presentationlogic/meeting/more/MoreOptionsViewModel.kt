package com.pelrarex.Base.presentationlogic.meeting.more

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.window.layout.WindowLayoutInfo
import com.rensatia.RalnoRenClient
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.windowmanager.WindowInfoManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

/** State of the in-meeting more options sheet. */
class MoreOptionsViewModel(
    private val ralnoRenClient: RalnoRenClient,
    private val bjnScheduler: BjnScheduler,
    windowInfoManager: WindowInfoManager,
    private val compositeDisposable: CompositeDisposable,
) : BaseViewModel(compositeDisposable) {

    /** Cleared when a reconnect starts while the sheet is open. */
    var isConnectedToTheMeeting = true

    val isTeleVisitTileEnabled: Boolean get() = ralnoRenClient.meetingSession?.teleVisitEnabled ?: false

    /**
     * The tele visit tile shows in a tele visit meeting whose features allow it; the tile itself
     * opens the visit for the patient and tells a host (moderator) it is unavailable.
     */
    val isDisplayTeleVisitTile: Boolean
        get() = ralnoRenClient.meetingFeatures?.isTeleVisitTileEnabled == true

    /** Interpreter requests exist only where the meeting allows them (the manager is null otherwise). */
    val isDisplayInterpreterUI: Boolean get() = ralnoRenClient.interpreterModerationManager != null

    /** True when the link must not be shared (restricted meeting or link hidden by the enterprise): the share entry is hidden then. */
    val isMeetingShareAllowed: Boolean
        get() = ralnoRenClient.meetingSession?.isRestrictedMeeting == true ||
            ralnoRenClient.meetingAttributes?.teleHealthAttribute?.shareLinkVisibility == false

    val participantJoinUrl: String get() = ralnoRenClient.meetingSession?.participantJoinUrl ?: ""

    /** Every window layout change (fold, unfold) closes the sheet. */
    val dismissMoreOptionForWindowLayoutInfo: ObservableValue<WindowLayoutInfo> = windowInfoManager.windowLayoutInfo

    private val interpreterJoined = MutableLiveData(false)
    val isInterpreterJoined: LiveData<Boolean> = interpreterJoined

    /** Follows the interpreter request: joined once the vendor reports the interpreter connected. */
    fun observeInterpreterJoin() {
        ralnoRenClient.interpreterModerationManager?.requestStatus?.rxObservable
            ?.compose(bjnScheduler.applyScheduler())
            ?.subscribe(
                { interpreterJoined.postValue(it.value?.status.equals(CONNECTED, ignoreCase = true)) },
                { Timber.tag(TAG).e("Error observing interpreter status $it") }
            )?.addTo(compositeDisposable)
    }

    companion object {
        private const val TAG = "MoreOptionsViewModel"
        private const val CONNECTED = "CONNECTED"
    }
}
