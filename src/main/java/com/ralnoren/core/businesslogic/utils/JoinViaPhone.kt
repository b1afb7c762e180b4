package com.ralnoren.core.businesslogic.utils

/**
 * Specifies the user preference to join via a call or not.
 */
sealed class JoinViaPhone {
    /**
     * Ask user to choose every time a meeting is joined.
     */
    class AlwaysAsk : JoinViaPhone()

    /**
     * Join using dial in all the time.
     */
    class DialIn : JoinViaPhone()

    /**
     * Join using call me all the time.
     */
    data class CallMe(val countryCode: String, val phoneNumber: String) : JoinViaPhone()
}
