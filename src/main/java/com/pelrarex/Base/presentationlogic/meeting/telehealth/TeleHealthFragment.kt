package com.pelrarex.Base.presentationlogic.meeting.telehealth

/**
 * These are page positions used only when the check-in page is present.
 */
const val CHECK_IN_FRAGMENT = 0
const val ENTERTAINMENT_FRAGMENT = 1
