/*
 * Models the outcomes of an event join attempt as a closed set of results that all carry a
 * readable description. The success case exposes the joined event's URL, some failures carry extra
 * data such as a SAML URL or dial-in numbers, and a companion factory turns a join exception into
 * a failure result.
 */
package com.rensatia.events.join

import com.rensatia.join.InternalErrorType
import com.rensatia.join.dialIn.model.DialInNumbers

/**
 * Being sealed, all subclasses are declared here, so a when over a result can be exhaustive
 * without an else branch.
 */
sealed class EventJoinResult(open val description: String) {
    /** Join URL of the joined event; set on success only. */
    open val eventUrl: String? get() = null

    /**
     * Fixed description; carries the joined event's URL.
     */
    data class EventJoinSuccess(override val eventUrl: String? = null): EventJoinResult("Join Success")

    /**
     * Each failure like this overrides description with a defaulted constructor parameter, so
     * callers may replace the text, and equality includes it; for example, NetworkError() equals
     * NetworkError("Network Error").
     */
    data class NetworkError(override val description: String = "Network Error"): EventJoinResult(description)
    data class EventExpired(override val description: String = "Event Expired"): EventJoinResult(description)
    data class MissingEventId(override val description: String = "Missing Event Id"): EventJoinResult(description)
    data class InvalidEventId(override val description: String = "Invalid Event Id"): EventJoinResult(description)
    data class RegistrationRequired(override val description: String = "Registration Required"): EventJoinResult(description)
    data class NotApproved(override val description: String = "Not Approved"): EventJoinResult(description)
    data class MaximumUserLimit(override val description: String = "Maximum User Limit Reached"): EventJoinResult(description)
    data class NotAuthorized(override val description: String = "Not Authorized"): EventJoinResult(description)
    data class ModeratorNotSupported(override val description: String = "Moderator Not Supported"): EventJoinResult(description)
    data class PresenterNotSupported(override val description: String = "Presenter Not Supported"): EventJoinResult(description)
    data class InterpreterNotSupported(override val description: String = "Interpreter Not Supported"): EventJoinResult(description)
    data class QuotaReached(override val description: String = "Quota Reached"): EventJoinResult(description)
    /**
     * samlUrl, enterpriseId and eventType have no defaults, so they must be passed, by name when
     * description keeps its default.
     */
    data class RestrictedEvent(
        override val description: String = "Restricted Event",
        val samlUrl: String?,
        val enterpriseId: Int?,
        val eventType: EventType
    ): EventJoinResult(description)
    data class InvitedAttendeeOnly(override val description: String = "Invited Attendee Only"): EventJoinResult(description)
    data class EmailRequiredEvent(override val description: String = "Email Required Event"): EventJoinResult(description)
    data class DeviceUnauthorized(override val description: String = "Device Unauthorized"): EventJoinResult(description)
    /**
     * type has no default and must be given, by name if description keeps its default.
     */
    data class InternalError(override val description: String = "Internal Error", val type: InternalErrorType): EventJoinResult(description)

    /**
     * Singleton with a fixed description and no per-instance data.
     */
    object DialInNotSupported : EventJoinResult("Dial In Not Supported")
    /**
     * description is fixed and not a constructor property, so equality depends only on
     * dialInNumbers.
     */
    data class DialInSupported(val dialInNumbers: DialInNumbers): EventJoinResult("Dial In Supported")

    /**
     * Example: NetworkUnavailable gives NetworkError("Network Error"); any other exception gives
     * InternalError("Internal Error", Unknown).
     */
    companion object {
        /** Failure result for a join exception: network errors map to [NetworkError], others to [InternalError]. */
        operator fun invoke(exception: EventJoinException): EventJoinResult =
            if (exception == EventJoinException.NetworkUnavailable) NetworkError() else InternalError(type = InternalErrorType.Unknown)
    }
}
