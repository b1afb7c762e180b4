/*
 * Holds the URL templates and the bearer-header helper used to reach the event services. Templates
 * of the form %n$s are filled positionally with String.format, with the base host as the first
 * argument. Templates with brace placeholders such as {eventId} are bare paths whose named
 * segments must be replaced by whatever builds the request. The two eventAccessTokenHeader
 * functions both produce an Authorization value of the form "Bearer <token>".
 */
package com.rensatia.events.network

/**
 * %1s is a string conversion with a minimum width of one, so any non-empty token appears unchanged
 * after the prefix.
 */
const val EVENT_AUTH_ACCESS_TOKEN = "Bearer %1s"

/**
 * For example, "abc".eventAccessTokenHeader() returns "Bearer abc".
 */
fun String.eventAccessTokenHeader(): String = EVENT_AUTH_ACCESS_TOKEN.format(this)

/**
 * The extension and this function would both compile to a static method taking one String on the
 * same file class, so the JvmName keeps their JVM signatures distinct.
 */
@JvmName("eventAccessTokenHeaderOf")
fun eventAccessTokenHeader(token: String): String = token.eventAccessTokenHeader()

object EventUrlConstants {

    // For example, formatting with host, event, instance and x gives
    // host/eventuser/v1/events/event/instance/instance/x/survey.
    const val PRIME_TIME_SURVEY_URL = "%1\$s/eventuser/v1/events/%2\$s/instance/%3\$s/%4\$s/survey"
    const val PRIME_TIME_CHAT_URL = "%1\$s/chat/v1/events/%2\$s/chat/scrollback/%3\$s/%4\$s"

    /**
     * Primetime onPrem / tracker
     */

    const val PRIME_TIME_ON_PREM_TRACKER = "%1\$s/primetime/%2\$s/%3\$s?exclude=%4\$s&enterpriseId=%5\$s&isAutoCert=true"

    // Takes six positional arguments; the concatenated literals still form a compile-time
    // constant.
    const val PRIME_TIME_ON_PREM_TRACKER_CENTRALISED = "%1\$s/centralisednode/%2\$s/%3\$s/getClosestNode?exclude=%4\$s&enterpriseId=%5\$s&isAutoCert=true" +
            "&privateIp=%6\$s"

    const val PRIME_TIME_ON_PREM_DISCOVERY = "%1\$s/discovery"

    const val PRIME_TIME_CUSTOMIZATION_URL = "/api/scheduling/v1/customization/events/{eventId}"

    const val PRIME_TIME_VIDEO_SHARE = "/api/eventdetails/v1/events/{eventId}/videoshare/stats"

    const val PRIME_TIME_WATER_MARK = "/api/eventdetails/v1/events/{eventId}/watermark"

    const val PRIME_TIME_TRANSLATE_CLOSED_CAPTION = "/api/eventuser/v1/events/{eventId}/cc/endpoint/{endpointGuid}/translation/start"

    /**
     * Event details
     */

    const val EVENT_PUBLIC_DETAILS_SHARING_URL = "%1\$s/api/eventdetails/v1/events/public/details?sharingUrl=%2\$s"

    // Both the meeting ID and the passcode travel as query parameters, so callers supply values
    // ready for a URL.
    const val EVENT_PUBLIC_DETAILS_MEETING_ID = "%1\$s/api/eventdetails/v1/events/public/details?meetingId=%2\$s&passcode=%3\$s"

    // Only the host is substituted; mode, client and redirect settings are fixed in the query.
    const val URL_SAML_AUTH = "%1\$s/api/eventuser/v1/user/sso/saml2/auth_request?mode=redirect&provisioningMode=permissive&redirectUri=/a2m/live-event&client=android&generateRefreshToken=true"

    const val PRIME_TIME_TOKEN = "/api/security/v1/oauth/accesstoken"

    const val PRIME_TIME_FEATURES = "/api/eventdetails/v1/events/{eventId}/features"

    // This path has no leading slash, unlike the others, so it is resolved relative to the base
    // path.
    const val PRIME_TIME_CONFIG = "a2m/static/primetime-config.json"

    const val PRIME_TIME_EVENT_DETAILS = "/api/eventdetails/v1/events/{eventId}/details"

    const val PRIME_TIME_EVENT_JOIN = "/api/eventuser/v1/events/{eventId}/instance/{instanceId}/{role}"

    const val PRIME_TIME_EVENT_ATTENDEE_COUNT = "/api/eventuser/v1/events/{eventId}/instance/{instanceId}/attendeecount"

    const val EVENT_ATTENDEE_LEAVE_URL = "/api/eventuser/v1/events/{eventId}/instance/{instanceId}/attendee/{endpointGuid}"

    // The three chat endpoints differ only in their last segment: event, backstage and private.
    const val PUBLIC_CHAT_API_URL = "/api/chat/v1/events/{eventId}/message/event"
    const val BACKSTAGE_CHAT_API_URL = "/api/chat/v1/events/{eventId}/message/backstage"
    const val PRIVATE_CHAT_API_URL = "/api/chat/v1/events/{eventId}/message/private"

    const val PRIME_TIME_EVENT_ROSTER = "/api/eventuser/v1/events/{eventId}/instance/{instanceId}/live/roster/{role}"

    const val PRIME_TIME_SEARCH_PARTICIPANTS = "/api/eventuser/v1/events/{eventId}/instance/{instanceId}/live/roster/{role}/search"

    const val REMOTE_MEDIA = "/api/eventuser/v1/events/{eventId}/instance/{instanceId}/panelist/{endpointGuid}/endpoint"

    // The trailing slash is part of the template and is kept as written.
    const val PRIME_TIME_RAISE_HAND = "/api/eventuser/v1/events/{eventId}/instance/{instanceId}/attendee/{endpointGuid}/raisehand/"

    // The event segment here is named {eventGuid} rather than {eventId}, so the substitution must
    // use that name.
    const val PRIME_TIME_BACKSTAGE_CHAT_HISTORY_URL = "/api/chat/v1/events/{eventGuid}/instances/{instanceId}/moderator/presenter/chat/scrollback"

    const val PRIME_TIME_GET_PARTICIPANT_DETAILS = "/api/eventuser/v1/events/{eventId}/instance/{instanceId}/attendee/{endpointGuid}"

    const val PRIME_TIME_GET_POLLS = "/api/polling/v1/events/{eventId}/instances/{instanceId}/polls/active"

    // The stop action is fixed in the query string; only the path segments are substituted.
    const val STOP_VIDEO_SHARE = "/api/eventuser/v1/events/{eventId}/instance/{instanceId}/panelist/{endpointGuid}/sharevideo?action=stop"
    // This path lives under the manager service and needs only {eventId}.
    const val PRIME_TIME_LIVE_INTERPRETATION_DETAILS = "/api/manager/v1/event/{eventId}/manage/liveinterpretation/stream/details/all"

}
