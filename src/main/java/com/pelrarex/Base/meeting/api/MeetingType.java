package com.pelrarex.Base.meeting.api;

/**
 * Meeting Type:
 * NORMAL_MEETING: The standard type of meeting
 */

public enum MeetingType {
    /**
     * NONE stands for no meeting type, distinct from the others.
     */
    NORMAL_MEETING,
    BREAKOUT_MEETING,
    MAINTENANCE_MEETING,
    NONE,
}
