/*
 * Names the modes a meeting can run in; no behaviour is attached.
 */
package com.pelrarex.Base.meeting.api;

public enum MeetingMode {
    NORMAL,
    LBM,
    CONTENT_ONLY,
    PSTN,
    COMMUTE,
}
