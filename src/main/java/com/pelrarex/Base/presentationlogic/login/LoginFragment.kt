package com.pelrarex.Base.presentationlogic.login

/**
 * Login flow identifiers; they are compared as plain strings, so values must stay distinct.
 */
const val LOGIN_RETURN_RESULT_FLOW = "loginForResult"
const val LOGIN_RESULT_FOR_EVENTS = "loginForResultEvent"
const val LOGIN_RESULT_FOR_MEETING = "loginForResultMeeting"
const val LOGIN_NORMAL_FLOW = "normalLogin"
