/*
 * Declares string keys for a meeting's join info and a waiting period.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting

const val MEETING_JOIN_INFO = "joinInfo"
const val WAITING_PERIOD = "waitingPeriod"
