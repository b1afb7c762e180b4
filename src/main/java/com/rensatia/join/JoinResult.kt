/*
 * Lists the outcomes a join attempt can report: success, a set of failure reasons, and dial-in or
 * dial-out capability answers. Most cases are singleton objects, and a few carry data such as
 * meeting details or dial-in numbers.
 */
package com.rensatia.join

import com.rensatia.join.dialIn.model.DialInNumbers
import com.rensatia.join.model.Details

sealed class JoinResult {
    object JoinSuccess : JoinResult()

    object MissingMeetingID : JoinResult()
    object InvalidMeetingIDOrPasscode : JoinResult()
    object MeetingLocked : JoinResult()
    object HostAccountDisabled : JoinResult()
    object MaxParticipantsExceeded : JoinResult()
    /**
     * Details is nullable, so code handling surge protection must cope with no details.
     */
    data class SurgeProtection(val details: Details?) : JoinResult()
    object FraudDetected : JoinResult()
    object NetworkError : JoinResult()
    object Cancelled : JoinResult()
    object MeetingInProgress : JoinResult()
    object EventNotSupported : JoinResult()
    object ForceModeratorLogin : JoinResult()
    object SecureCompanyOnly : JoinResult()
    object SecureInviteOnly : JoinResult()
    object PasscodeExpired : JoinResult()
    object DeviceUnauthorized : JoinResult()
    /**
     * Pairs the dial-in refusal with whether dial-out is available; DialOutNotSupported mirrors
     * this for dial-in.
     */
    data class DialInNotSupported(
        val dialOutFeatureAvailable: Boolean
    ) : JoinResult()

    data class DialOutNotSupported(
        val dialInFeatureAvailable: Boolean
    ) : JoinResult()

    object DialOutSupported : JoinResult()
    data class DialInSupported(
        val dialInNumbers: DialInNumbers
    ) : JoinResult()

    data class WaitingRoomEnabled(val details: Details?) : JoinResult()
    /**
     * Not a data class, so two InternalError instances with the same type are not equal under ==.
     */
    class InternalError(val type: InternalErrorType) : JoinResult()
}
