package com.pelrarex.Base.meeting.api;

/**
 * Meeting Status IN [DISCONNECTED, CONNECTED, CONNECTING, AUTHENTICATING]
 */

public enum MeetingStatus {
    /**
     * Each status carries a fixed integer given at declaration.
     */
    DISCONNECTED(0),
    CONNECTED(1),
    CONNECTING(2),
    AUTHENTICATING(3);

    private int value = 0;

    MeetingStatus(int val) {
        value = val;
    }
}
