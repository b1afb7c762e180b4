package com.pelrarex.Base.presentationlogic.meeting.connecting

import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.CallState
import com.rensatia.inmeeting.meetingtransfer.MeetingRejoinPreference
import com.rensatia.inmeeting.meetingtransfer.ReJoinType
import com.rensatia.media.videorender.VideoViewManager
import com.ralnoren.rxextensions.ObservableValue
import com.pelrarex.Base.businesslogic.di.IN_MEETING_APP_SCOPE_ID
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.component.KoinComponent

/** What the connecting screen shows while the call is set up, read from the client. */
class ConnectingViewModel(
    private val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable), KoinComponent {

    val videoViewManager: VideoViewManager = ralnoRenClient.videoViewManager

    /** Local video mute state; null without a meeting. */
    val videoState: ObservableValue<Boolean>? = ralnoRenClient.muteManager?.videoLocalMuted

    val callState: ObservableValue<CallState>? = ralnoRenClient.callConnectionManager?.callState

    val liveMeetingInfo = ralnoRenClient.meetingSession?.liveMeetingInfo

    val isRestrictedMeeting: Boolean = ralnoRenClient.meetingSession?.isRestrictedMeeting ?: false

    /** Why this join happens (breakout, main room, maintenance move); null for a plain join. */
    val reJoinType: ReJoinType?
        get() = getKoin().getScopeOrNull(IN_MEETING_APP_SCOPE_ID)
            ?.getOrNull<MeetingRejoinPreference>()?.reJoinType
}
