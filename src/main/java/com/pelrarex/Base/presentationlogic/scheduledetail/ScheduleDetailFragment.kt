package com.pelrarex.Base.presentationlogic.scheduledetail

/**
 * Shared result key; senders and listeners must use this same string.
 */
const val UPDATE_MEETING_LIST = "UPDATE_MEETING_LIST"
