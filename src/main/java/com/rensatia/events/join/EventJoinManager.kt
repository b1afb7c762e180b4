/*
 * Resolves an event from the caller's join details through a chain of dependent network calls,
 * then opens the event's container and records the join as current. The manager keeps mutable
 * state across calls: `eventInProgress`, `lastJoinInformation` and `eventDialInResult` change only
 * after a successful join, and `endEvent` clears all of them except `lastJoinInformation`. As a
 * result, `reconnectToEvent` works only after at least one successful join. `getEventDialIn`
 * reuses the same lookup chain without touching any of this state.
 */
package com.rensatia.events.join

import com.rensatia.constants.UrlType
import com.rensatia.events.di.EventContainerManager
import com.rensatia.events.inevent.EventSession
import com.rensatia.events.join.model.EventAccessTokenRequest
import com.rensatia.events.join.model.EventAccessTokenResponse
import com.rensatia.events.join.model.EventDetailsResponse
import com.rensatia.events.join.model.EventLiveInterpretationsStreamingDetailsInfo
import com.rensatia.events.join.model.EventPublicDetailsResponse
import com.rensatia.events.join.model.Properties
import com.rensatia.events.network.manager.EventConfigurationApiManager
import com.rensatia.events.network.manager.EventJoinApiManager
import com.rensatia.join.dialIn.model.DialInNumbers
import com.rensatia.join.model.BjnNumbers
import com.rensatia.utils.EnvironmentUtils
import com.rensatia.utils.network.NetworkUtilities
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.ralnoren.rxextensions.utils.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject
import timber.log.Timber

const val ROLE_MODERATOR = "Moderator"
const val ROLE_PRESENTER = "Panelist"
const val ROLE_ATTENDEE = "Attendee"
const val ROLE_INTERPRETER = "Interpreter"

/**
 * Joins an event: public details by sharing link, event access token, then details, features,
 * video share and live interpretation streams; the gathered [EventSession] opens the event's
 * container. Failures map to an [EventJoinResult] through [EventJoinErrorHandler].
 */
class EventJoinManager internal constructor(
    private val eventJoinApiManager: EventJoinApiManager,
    private val eventConfigurationApiManager: EventConfigurationApiManager,
    private val eventJoinErrorHandler: EventJoinErrorHandler,
    private val eventContainerManager: EventContainerManager,
    private val environmentUtils: EnvironmentUtils,
    private val networkUtilities: NetworkUtilities,
    private val bjnScheduler: BjnScheduler
) {
    private val logTag = "EventJoinManager"

    /**
     * Becomes true only after `initialiseEvent` returns in `joinEvent`. `endEvent` reads it to
     * avoid leaving twice.
     */
    private var eventInProgress = false
    /**
     * `endEvent` does not clear this, so `reconnectToEvent` can still rejoin after leaving.
     */
    private var lastJoinInformation: EventJoinInformation? = null
    private val leaveAttendeeSubject = PublishSubject.create<Unit>()

    /** Emits each time an event is left. */
    val leaveAttendeeAPIState: Observable<Unit> = leaveAttendeeSubject.hide()

    /**
     * The lambda reads the field each time it is invoked, so callers see the current value rather
     * than a copy taken at construction.
     */
    val isEventInProgress: () -> Boolean = { eventInProgress }

    /** Dial-in result of the event in progress. */
    var eventDialInResult: EventJoinResult = EventJoinResult.DialInNotSupported
        private set

    /**
     * Holds the results of the three sequential lookups that `fetchDetails` chains together.
     */
    private class Details(
        val publicDetails: EventPublicDetailsResponse,
        val token: EventAccessTokenResponse,
        val details: EventDetailsResponse
    )

    private fun fetchDetails(info: EventJoinInformation, onPublicDetails: (EventPublicDetailsResponse) -> Unit): Single<Details> {
        /**
         * When `sharingUrl` is set, it replaces `eventId` for the public lookup only. All other
         * fields are passed on unchanged.
         */
        val lookup = info.copy(eventId = info.sharingUrl ?: info.eventId)
        /**
         * Drops any trailing slashes from the event base URL before it is used.
         */
        return eventConfigurationApiManager.getEventPublicDetails(environmentUtils.getUrl(UrlType.EventUrl).trimEnd('/'), lookup)
            .doOnSuccess(onPublicDetails)
            .flatMap { publicDetails ->
                val properties = Properties(
                    sharingUrl = publicDetails.sharingUrl,
                    userAccessToken = info.userAccessToken,
                    roomAccessToken = info.roomAccessToken,
                    emailId = info.userEmail,
                    enterpriseAccessKey = info.enterpriseAccessKey,
                    regToken = info.regToken
                )
                // Uses the event id returned by the public lookup, not the caller's `eventId`,
                // which may be a link. Each call starts only after the previous one succeeds, and
                // the first error ends the Single.
                eventJoinApiManager.getEventAccessToken(EventAccessTokenRequest(properties, publicDetails.eventId))
                    .flatMap { token ->
                        eventJoinApiManager.getEventDetails(publicDetails.eventId, token.eventToken)
                            .map { Details(publicDetails, token, it) }
                    }
            }
    }

    /**
     * Never emits an error, because every failure is mapped to an `EventJoinResult` by
     * `onErrorReturn`.
     */
    fun joinEvent(eventJoinInformation: EventJoinInformation): Single<EventJoinResult> {
        // No request is made while offline.
        if (!networkUtilities.isNetworkAvailable) return Single.just(EventJoinResult.NetworkError())
        // Passes when only `meetingId` is set, although the lookup in `fetchDetails` uses
        // `sharingUrl` or `eventId`.
        if (eventJoinInformation.eventId.isNullOrEmpty() && eventJoinInformation.meetingId.isNullOrEmpty()) {
            return Single.just(EventJoinResult.MissingEventId())
        }
        // Filled by the callback, so the error handler gets public details when a later step
        // fails. It stays null if the public lookup itself fails.
        var publicDetails: EventPublicDetailsResponse? = null
        return fetchDetails(eventJoinInformation) { publicDetails = it }
            .flatMap { d ->
                val eventId = d.publicDetails.eventId
                val token = d.token.eventToken
                // A features error fails the whole join. The video-share and interpretation
                // requests fall back to an empty `Optional` instead.
                val features = eventJoinApiManager.getEventFeatures(eventId, token)
                val videoShare = eventJoinApiManager.getEventVideoShare(eventId, token)
                    .map { Optional(it) }.onErrorReturnItem(Optional(null))
                // Interpretation streams are requested only when the event details report
                // `liveInterpretation`.
                val interpretation = if (d.details.liveInterpretation)
                    eventJoinApiManager.getAllActiveLiveInterpretationStreams(eventId, token)
                        .map { Optional(it) }.onErrorReturnItem(Optional(null))
                else Single.just(Optional<EventLiveInterpretationsStreamingDetailsInfo>(null))
                // Combines the three results once all have succeeded.
                Single.zip(features, videoShare, interpretation) { f, v, li ->
                    EventSession(eventJoinInformation, d.publicDetails, d.token, d.details, f, v.value, li.value)
                }
            }
            .map<EventJoinResult> { session ->
                eventContainerManager.initialiseEvent(session)
                // These updates run only after `initialiseEvent` returns. If it throws, the error
                // reaches `onErrorReturn` and the state stays as it was.
                lastJoinInformation = eventJoinInformation
                eventDialInResult = dialInResult(session.eventDetailsResponse)
                eventInProgress = true
                EventJoinResult.EventJoinSuccess(session.eventPublicDetailsResponse.joinUrl)
            }
            .onErrorReturn { error ->
                Timber.tag(logTag).e("Event join failed $error")
                eventJoinErrorHandler.handleError(error, publicDetails, null)
            }
    }

    /** Leaves the event in progress, if any. */
    fun endEvent() {
        // Makes repeated calls harmless: the container is deinitialised, and the leave signal
        // emitted, once per join.
        if (!eventInProgress) return
        Timber.tag(logTag).i("Ending event")
        eventInProgress = false
        eventDialInResult = EventJoinResult.DialInNotSupported
        eventContainerManager.deInitialiseEvent()
        // Emits after the container has been deinitialised.
        leaveAttendeeSubject.onNext(Unit)
    }

    /** Leaves and joins the last event again. */
    fun reconnectToEvent(): Single<EventJoinResult> {
        // Without a previous successful join, reports `MissingEventId`.
        val info = lastJoinInformation ?: return Single.just(EventJoinResult.MissingEventId())
        // The current event is left before rejoining. If the rejoin fails, no event remains in
        // progress.
        endEvent()
        return joinEvent(info.copy(isReconnect = true))
    }

    /**
     * Same lookups as a join, but no container is opened and no state changes.
     */
    fun getEventDialIn(eventJoinInformation: EventJoinInformation): Single<EventJoinResult> {
        var publicDetails: EventPublicDetailsResponse? = null
        return fetchDetails(eventJoinInformation) { publicDetails = it }
            .map { dialInResult(it.details) }
            .onErrorReturn { eventJoinErrorHandler.handleError(it, publicDetails, null) }
    }

    private fun dialInResult(details: EventDetailsResponse): EventJoinResult {
        if (!details.pstnEnabled) return EventJoinResult.DialInNotSupported
        // Each conference entry yields up to two numbers: its phone number as non-toll-free, then
        // its toll-free number. An entry with both yields two; an entry with neither yields none.
        val numbers = details.pstnConferenceList.orEmpty().flatMap { pstn ->
            listOfNotNull(
                pstn.phoneNumber?.let { BjnNumbers(null, null, null, pstn.countryName, null, null, null, null, null, it, null, null, false) },
                pstn.tollFreeNumber?.let { BjnNumbers(null, null, null, pstn.countryName, null, null, null, null, null, it, null, null, true) }
            )
        }.ifEmpty {
            // Used only when the conference list produces no numbers. Falls back to the US number
            // and the US toll-free number, either of which may be absent.
            listOfNotNull(
                details.dialInNumbers.us?.let { BjnNumbers(null, null, "US", null, null, true, null, null, null, it, null, null, false) },
                details.dialInNumbers.usTollFree?.let { BjnNumbers(null, null, "US", null, null, null, null, null, null, it, null, null, true) }
            )
        }
        // Even with PSTN enabled, no numbers at all means dial-in is reported as unsupported.
        return if (numbers.isEmpty()) EventJoinResult.DialInNotSupported
        else EventJoinResult.DialInSupported(DialInNumbers(numbers, details.dialInNumbers.alternate, details.meetingNumericId))
    }
}
