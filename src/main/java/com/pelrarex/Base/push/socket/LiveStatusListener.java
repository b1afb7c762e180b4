/*
 * Callback contract for live meeting changes: participant count, mute state per id, and coarse
 * LiveStatus transitions.
 */
package com.pelrarex.Base.push.socket;

public interface LiveStatusListener {
    void onParticipantCountChanged(int participantCount);

    void onMuteChanged(boolean status, String id);

    enum LiveStatus {
        LONELY_PARTICIPANT, LONELY_MOD, LONELY_AFTER_START, MEETING_START;
    }

    void onLiveStatusChanged(LiveStatus status);
}
