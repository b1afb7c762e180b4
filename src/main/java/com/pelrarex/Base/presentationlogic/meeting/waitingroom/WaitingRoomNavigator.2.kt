package com.pelrarex.Base.presentationlogic.meeting.waitingroom

/**
 * Top-level constant, so every user of this key shares one spelling.
 */
const val END_MEETING = "endMeeting"
