/*
 * Gives meeting code one entry point to the call connection. It re-exposes
 * MediaConnectionManager's call and connection identifiers, reconnect flag and observable call
 * state, and forwards join, leave and wait requests to it. Ending the meeting for everyone goes
 * instead through MeetingApiManager, and only when MeetingSession marks the user as moderator.
 */
package com.rensatia.inmeeting

import com.rensatia.network.manager.MeetingApiManager
import com.ralnoren.rxextensions.ObservableValue
import io.reactivex.rxjava3.core.Completable
import timber.log.Timber

class CallConnectionManager(
    private val meetingSession: MeetingSession,
    private val mediaConnectionManager: MediaConnectionManager,
    private val meetingApiManager: MeetingApiManager
) {

    private val tag = "CallConnectionManager"
    internal val callGuid = mediaConnectionManager.callGuid
    internal val connectionGuid = mediaConnectionManager.connectionGuid
    /**
     * Read once during construction, so later changes in mediaConnectionManager are not seen here.
     */
    val didMeetingReconnect: Boolean = mediaConnectionManager.didMeetingReconnect
    val callState: ObservableValue<CallState> = mediaConnectionManager.callState

    fun endMeetingAfter(delay: Long): Completable {
        Timber.tag(tag).i("CallConnectionManager.endMeetingAfter() called with delay $delay")
        // A participant gets an erroring Completable rather than a thrown exception, so the
        // refusal reaches the subscriber's error handler.
        return if (meetingSession.isModerator)
            meetingApiManager.kickOutParticipants(delay)
        else {
            Timber.tag(tag).i("CallConnectionManager.endMeetingAfter() with delay $delay called by participant")
            Completable.error(Throwable("Meeting cannot be ended by participant"))
        }
    }

    fun joinMeeting() {
        mediaConnectionManager.joinMeeting()
    }

    fun leaveMeeting(isMeetingTransferEnd: Boolean = false) {
        Timber.tag(tag).i("Attempt to leave meeting , Is transferring meeting $isMeetingTransferEnd")
        mediaConnectionManager.leaveMeeting(isMeetingTransferEnd)
        // After a transfer, the normal end-of-meeting step is skipped, and only leaveMeeting is
        // called with the flag.
        if (!isMeetingTransferEnd) {
            mediaConnectionManager.endMeetingNormally()
        }
    }

    fun waitToJoinMeeting() {
        Timber.tag(tag).i("Waiting to join meeting")
        mediaConnectionManager.updateMeetingState(CallState.Waiting)
    }
}
