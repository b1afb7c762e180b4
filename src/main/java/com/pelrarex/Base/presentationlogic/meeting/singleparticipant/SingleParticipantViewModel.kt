package com.pelrarex.Base.presentationlogic.meeting.singleparticipant

import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.livemeeting.MeetingStates
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** The "you are the only one here" screen of a meeting. */
class SingleParticipantViewModel(
    private val bluejeanClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable,
) : BaseViewModel(compositeDisposable) {

    fun getParticipantJoinUrl(): String = bluejeanClient.meetingSession?.participantJoinUrl ?: ""

    /** True while the user is alone in the meeting; null without a meeting. */
    fun getSingleParticipant(): ObservableValue<Boolean>? = bluejeanClient.videoAbsenceManager?.onlyOneParticipantInMeeting

    /**
     * True while the meeting is running (started or active, or a moderator-less one that waits for no
     * moderator) with the user alone in it; null without a meeting.
     */
    fun getMeetingState(): ObservableValue<Boolean>? = bluejeanClient.liveMeetingManager?.let { live ->
        val alone = bluejeanClient.videoAbsenceManager?.onlyOneParticipantInMeeting ?: return null
        ObservableComputed.create(live.meetingState, live.isModeratorLess, alone) { meetingState, moderatorLess, onlyOne ->
            onlyOne && (meetingState is MeetingStates.MeetingStarted || meetingState is MeetingStates.ActiveMeeting
                || (meetingState is MeetingStates.WaitingForModerator && moderatorLess))
        }
    }

    /** The enterprise's own text for a lonely participant, if it set one. */
    fun getOnlyParticipantMessage(): String? = bluejeanClient.meetingAttributes?.onlyParticipantMessage

    /** True when the meeting link must not be shared (restricted meeting or link hidden by the enterprise): the share button is hidden then. */
    fun isMeetingShareAllowed(): Boolean =
        bluejeanClient.meetingSession?.isRestrictedMeeting == true ||
            bluejeanClient.meetingAttributes?.teleHealthAttribute?.shareLinkVisibility == false
}
