/*
 * Turns a failed join attempt into an EventJoinResult by checking the throwable's type in a fixed
 * order: unsupported-event ids, HTTP errors, unknown-host errors, then other network errors. HTTP
 * errors may read the response's error body and parse it with a shared Moshi instance. The
 * restricted-event case uses the event's public details and the SAML URL passed in by the caller.
 * Anything unmatched, including a null throwable or an unhandled status code, ends as an unknown
 * internal error.
 */
package com.rensatia.events.join

import com.rensatia.events.join.model.EventErrorBody
import com.rensatia.events.join.model.EventPublicDetailsResponse
import com.rensatia.events.join.model.UnsupportedEventException
import com.rensatia.join.InternalErrorType
import com.rensatia.network.client.NetworkException
import com.rensatia.utils.network.NetworkState
import com.rensatia.utils.network.NetworkUtilities
import com.squareup.moshi.Moshi

import java.io.IOException
import java.net.UnknownHostException
import java.util.Locale

import retrofit2.HttpException

import timber.log.Timber

/** Parses the error bodies of failed join requests. */
private val prettyMoshi: Moshi = Moshi.Builder().build()

class EventJoinErrorHandler(
    private val networkUtilities: NetworkUtilities,
) {

    private val logTag = "EventJoinErrorHandler"

    // IOException can come from reading the error body or from parsing it as JSON.
    @Throws(IOException::class)
    fun handleError(
        throwable: Throwable?,
        eventPublicDetails: EventPublicDetailsResponse?,
        samlUrl: String?,
    ): EventJoinResult {
        if (throwable is UnsupportedEventException) {
            return when (throwable.exceptionId) {
                1 -> EventJoinResult.ModeratorNotSupported()
                2 -> EventJoinResult.PresenterNotSupported()
                3 -> EventJoinResult.QuotaReached()
                4 -> {
                    // Invite-only is checked first, so details with both flags set give
                    // ByInvitationOnly; null or unrestricted details give
                    // EveryoneInYourOrganization.
                    val eventType =
                        if (eventPublicDetails != null && eventPublicDetails.restricted && eventPublicDetails.allowInvitedAttendeesOnly) {
                            EventType.ByInvitationOnly
                        } else if (eventPublicDetails != null && eventPublicDetails.restricted && eventPublicDetails.restrictedInviteOnly) {
                            EventType.EveryOneInYourOrganizationAndInvitedParticipantFromOutSide
                        } else {
                            EventType.EveryoneInYourOrganization
                        }
                    EventJoinResult.RestrictedEvent(
                        samlUrl = samlUrl,
                        enterpriseId = eventPublicDetails?.enterpriseId,
                        eventType = eventType
                    )
                }
                5 -> EventJoinResult.EmailRequiredEvent()
                6 -> EventJoinResult.InterpreterNotSupported()
                else -> EventJoinResult.InternalError(type = InternalErrorType.Unknown)
            }
        } else if (throwable is HttpException) {
            // This check comes before the status code, so any HTTP failure for an
            // invited-attendees-only event returns InvitedAttendeeOnly.
            if (eventPublicDetails != null && eventPublicDetails.allowInvitedAttendeesOnly) {
                return EventJoinResult.InvitedAttendeeOnly()
            }

            val statusCode: Int = throwable.code()
            // Null when the response or its error body is missing; body then stays null below.
            val errorResponse = throwable.response()?.errorBody()?.string()
            val body = when {
                errorResponse != null -> prettyMoshi.adapter(EventErrorBody::class.java)
                    .fromJson(errorResponse)
                else -> null
            }

            Timber.tag(logTag)
                .i("HttpException Code: $statusCode BJ Resp Code ${body?.code}")

            // 403 matches on the body's message, 404 on its code, both compared upper-cased in the
            // root locale. A 403 with any other message gives NotAuthorized.
            if (statusCode == 403) {
                // A null body or message matches no case and falls through to NotAuthorized.
                when (body?.message?.uppercase(Locale.ROOT)) {
                    "INVALID_TOKEN",
                    "NOT_APPROVED" -> return EventJoinResult.NotApproved()
                    "NOT_REGISTERED" -> return EventJoinResult.RegistrationRequired()
                    "DISTINCT_ATTENDEE_LIMIT_EXCEEDED" -> return EventJoinResult.MaximumUserLimit()
                }
                return EventJoinResult.NotAuthorized()
            }

            if (statusCode == 404) {
                // Example: a 404 with code "event_expired" upper-cases to EVENT_EXPIRED and gives
                // EventExpired; any other or missing code gives InvalidEventId.
                return when (body?.code?.uppercase(Locale.ROOT)) {
                    "EVENT_EXPIRED" -> EventJoinResult.EventExpired()
                    else -> EventJoinResult.InvalidEventId()
                }
            }

            // Other status codes leave this branch and reach the unknown internal error at the
            // end.
            if (statusCode == 502) {
                return EventJoinResult.InvalidEventId()
            }
        } else if (throwable is UnknownHostException) {
            // An unknown host counts as a network error only while the device reports itself
            // disconnected.
            return if (networkUtilities.networkStatus.value == NetworkState.NetworkDisconnected) {
                EventJoinResult.NetworkError()
            } else {
                EventJoinResult.InternalError(type = InternalErrorType.Unknown)
            }
        } else if (throwable is NetworkException) {
            return EventJoinResult.NetworkError()
        }
        return EventJoinResult.InternalError(type = InternalErrorType.Unknown)
    }
}
