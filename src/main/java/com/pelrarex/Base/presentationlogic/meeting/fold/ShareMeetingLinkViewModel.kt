/*
 * Drives whether the share-meeting-link view is shown, starting hidden, by combining window
 * layout, single-participant, meeting state, content receive and content share streams into one
 * observable. Each combined result goes to a handler on the client's scheduler, and the
 * subscription lives in the shared disposable container.
 */
package com.pelrarex.Base.presentationlogic.meeting.fold

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.contentshare.ContentShareState
import com.rensatia.inmeeting.livemeeting.MeetingStates
import com.ralnoren.rxextensions.ObservableVariable
import com.pelrarex.Base.businesslogic.di.IN_MEETING_APP_SCOPE_ID
import com.pelrarex.Base.businesslogic.meeting.contentshare.MeetingContentShareManager
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.windowmanager.WindowInfoManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.core.component.KoinComponent

class ShareMeetingLinkViewModel(
    private val ralnoRenClient: RalnoRenClient,
    private val windowInfoManager: WindowInfoManager,
    compositeDisposable: CompositeDisposable,
) : BaseViewModel(compositeDisposable), KoinComponent {
    /**
     * Resolved from the in-meeting Koin scope on first access, which happens inside init when the
     * combined stream is built.
     */
    private val contentShareManager: MeetingContentShareManager? by lazy {
        getKoin().getScope(IN_MEETING_APP_SCOPE_ID).get<MeetingContentShareManager>()
    }

    /**
     * Starts false. It is internal so code in the same module, such as the handler given this view
     * model, can write it.
     */
    internal val mutableShareLinkVisibility = MutableLiveData(false)

    /**
     * Read-only view of the same LiveData for observers.
     */
    val shareLinkVieVisibility: LiveData<Boolean> = mutableShareLinkVisibility

    /**
     * combineLatest emits only after every source has emitted, then again on any change.
     */
    init {
        // Missing managers fall back to fixed default values so the combination still emits
        Observable.combineLatest(
                windowInfoManager.windowLayoutInfo.rxObservable,
                (ralnoRenClient.videoAbsenceManager?.onlyOneParticipantInMeeting
                    ?: ObservableVariable(false)).rxObservable,
                (ralnoRenClient.liveMeetingManager?.meetingState
                    ?: ObservableVariable(MeetingStates.NoMeeting)).rxObservable,
                (ralnoRenClient.contentReceiveManager?.contentReceive
                    ?: ObservableVariable(false)).rxObservable,
                (contentShareManager?.contentShareState
                    ?: ObservableVariable(ContentShareState.Stopped)).rxObservable,
                ShareLinkCombiner(this)
            )
            .compose(ralnoRenClient.bjnScheduler.applyScheduler())
            .subscribe(
                ShareLinkVisibilityHandler(this),
                ShareLinkErrorHandler
            ).addTo(compositeDisposable)
    }

    /**
     * Read on every access, not cached; false when there is no meeting session.
     */
    val isTeleVisitEnabled get() = ralnoRenClient.meetingSession?.teleVisitEnabled ?: false

    /**
     * Empty string when there is no meeting session.
     */
    val participantJoinUrl get() = ralnoRenClient.meetingSession?.participantJoinUrl ?: ""

    companion object {
        const val TAG = "ShareMeetingLinkViewModel"
    }
}
