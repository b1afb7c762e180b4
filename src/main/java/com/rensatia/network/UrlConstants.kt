/*
 * Collects endpoint templates for the network layer in two styles. Paths with named brace
 * placeholders such as {userId} start with a slash and carry no host, so they are filled by a
 * client that substitutes path parameters by name and prepends a base URL. The rest are
 * String.format patterns. In those, %1s is a %s with minimum width 1, not an argument index, so in
 * every pattern the arguments fill strictly in order.
 */
package com.rensatia.network

object UrlConstants {

    /**
     * Brace placeholders are filled by name, and the query email=true is fixed in the constant, so
     * every URL built from it carries it.
     */
    internal const val SCHEDULE_MEETING_URL = "/v1/user/{userId}/scheduled_meeting?email=true"
    internal const val UPDATE_DELETE_MEETING_URL = "/v1/user/{userId}/scheduled_meeting/{scheduledId}?email=true"
    internal const val REMOTE_CONTACT_URL = "/seamapi/v1/enterprise/{enterpriseId}/users?fields=username,email,firstName,lastName,phone,company,title,timeZone,locale,profilePictureUrl,languageCode&sortBy=firstName"
    internal const val REMOTE_PROVISIONING_API = "/v1/enterprise/{enterpriseId}/users/provisioning"

    /**
     * Formats a bearer Authorization value: String.format(AUTH_ACCESS_TOKEN, "abc") gives "Bearer
     * abc".
     */
    internal const val AUTH_ACCESS_TOKEN = "Bearer %1s"
    internal const val MEETING_URL = "%1s/v1/user/%2s/live_meetings/%3s"
    /**
     * The first argument is prepended verbatim: String.format(ENDPOINT_URL, "B", "7") gives
     * "B/endpoints/7", so a trailing slash on the first argument would appear doubled.
     */
    internal const val ENDPOINT_URL = "%1s/endpoints/%2s"
    internal const val PARTICIPANT_URL = "%1s/participants/%2s"
    internal const val ALL_ENDPOINTS_URL = "%1s/endpoints"
    /**
     * Same pattern as ENDPOINT_URL, so both give identical URLs for identical arguments.
     */
    internal const val UPDATE_NAME_URL = "%1s/endpoints/%2s"
    internal const val RECORDING_URL = "%1s/recordings"
    internal const val LAYOUT_URL = "%1s/endpoints/%2s/layout"
    internal const val SIP_PAIRING_URL = "%1s/pairing_code/SIP"
    /**
     * Brace-style among format patterns, so it must be filled by name rather than with
     * String.format.
     */
    internal const val DEMOTE_PARTICIPANT_URL = "/v1/user/{userId}/live_meetings/{meetingId}/endpoints/{seamId}?demote=true"
    internal const val DROP_PARTICIPANT_URL = "%1s/%2s"
    /**
     * Only the first page is requested. String.format does no URL encoding, so the two ids go into
     * the query as given.
     */
    internal const val MEETING_ACTIVE_POLLS_URL = "%1s/api/v1/instance/polls/state/Active?conferenceId=%2s&conferenceGuid=%3s&pageNumber=1"
    internal const val CAPABILITY_URL = "%1s/participants/%2s/connections/"
    internal const val CLIENT_ROSTER_URL = "%1s/endpoints/%2s/clientRosterProperties"
    internal const val START_SM_LIVE_TRANSCRIPTION_URL = "%1s/v1/transcription/%2s/start"
    internal const val STOP_SM_LIVE_TRANSCRIPTION_URL = "%1s/v1/transcription/%2s/stop"
    internal const val STOP_CLOSED_CAPTIONING_URL = "%s/v1/captioning/meetings/%s/stop"
    internal const val START_CLOSED_CAPTIONING_URL = "%s/v1/captioning/meetings/%s/start"
    /**
     * Takes three arguments, filled in order into the leading prefix, the events segment and the
     * endpoint segment.
     */
    internal const val START_EVENT_CLOSED_CAPTIONING_URL = "%s/api/eventuser/v1/events/%s/cc/endpoint/%s/action/start"
    internal const val STOP_EVENT_CLOSED_CAPTIONING_URL = "%s/api/eventuser/v1/events/%s/cc/endpoint/%s/action/stop"
    internal const val SM_ACCESS_TOKEN_URL = "%s/v1/auth/accesstoken"
    internal const val PRESENCE_URL = "%s/api/v1/presence/token"
    /**
     * The only pattern with a fixed scheme and host; its single argument fills the sub-key
     * segment.
     */
    internal const val PRESENCE_CONNECT_API = "https://ps.pndsn.com/v1/blocks/sub-key/%s/connect"
    internal const val CONSENT_STRING_URL = "%1s/api/v1/consent/contents"
    internal const val USER_CONSENT_URL = "%1s/api/v1/consent/userConsent"
    internal const val RECORDING_USAGE_URL = "/v1/user/%1s/meeting_history/recordings/usage"
    internal const val VENDOR_LANGUAGE_URL = "%1s/interpreter-vendors/%2s/languages"
    internal const val VENDOR_REQUEST_URL = "%1s/interpreter-vendors/%2s/requests"
    internal const val VENDOR_REQUEST_ID_URL = "%1s/interpreter-vendors/%2s/requests/%3s"
    internal const val EHR_MEDIA_URL = "%s/api/ehr/publish/media/meetings/%s/patients/%s"
    internal const val EHR_NOTES_URL = "%s/api/ehr/publish/clinicalnotes/meetings/%s/patients/%s"
    internal const val EHR_TOKEN_URL = "%s/api/ehr/publish/exchangetoken"
    internal const val EHR_STATUS_URL = "%s/api/ehr/publish/media/status/%s"

    internal const val DES_FETCH_RES_URL = "%1s/v1/conference/%2s/resources"
    /**
     * Three arguments in order, the last landing in the categoryType query.
     */
    internal const val DES_PROVIDER_DELETE_ALL_URL = "%s/v1/conference/%s/resources?categoryType=%s"
    internal const val DES_STATUS_URL = "%1s/v1/conference/%2s/resource/%3s/status"
    internal const val DES_ACCESS_URL = "%1s/v1/conference/%2s/participant/%3s"
    internal const val DES_DELETE_ALL_URL = "%s/v1/conference/%s/participant/%s/resources?categoryType=%s"
    internal const val DES_DELETE_URL = "%s/v1/conference/%s/resource/%s?categoryType=%s"
    internal const val DES_UPDATE_URL = "%1s/v1/conference/%2s/resource/%3s/asset"
    internal const val DES_UPDATE_DELETE_URL = "%1s/v1/conference/%2s/resource/%3s"
    //DAM

    internal const val DAM_ACCESS_TOKEN_URL = "%s/v1/token-exchange/accesstoken"
    internal const val DAM_ASSETS_URL = "%1s/api/v1/dam/%2s/%3s/assets"
    internal const val DAM_LOGO_URL = "%s/api/v1/dam/assets"

    internal const val VENDORS_URL = "%s/interpreter-vendors/"
    internal const val PUBNUB_CHANNEL_DETAILS_URL = "%s/v1/captioning/meetings/%s/notification"
    internal const val PUBNUB_CHANNEL_DETAILS_EVENT_URL = "%s/api/eventuser/v1/events/%s/cc/config"
    internal const val CLIENT_NOTIFICATION_URL = "%1s/seamapi/v1/live_meetings/notification"

    //Waiting Room
    internal const val WAITING_ROOM_CONFIG_URL = "/v1/waiting-room/meeting/{meetingId}/participants"
    internal const val WAITING_ROOM_STATE = "/v1/waiting-room/meeting/{meetingId}/state"
    /**
     * Same path as WAITING_ROOM_STATE, so both constants resolve to one endpoint.
     */
    internal const val WAITING_ROOM_STATUS_URL = "/v1/waiting-room/meeting/{meetingId}/state"
}
