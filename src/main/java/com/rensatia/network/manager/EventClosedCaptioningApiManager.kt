/*
 * Builds the REST calls for an event's closed captioning: reading the PubNub channel
 * configuration, and starting or stopping captions for one endpoint. Each public method formats a
 * URL from the base that EnvironmentUtils returns for UrlType.EventClosedCaptionUrl plus ids from
 * the EventClosedCaptionDetails. It turns that object's event token into a Bearer header and hands
 * URL and header to EventClosedCaptioningApi, returning its Rx type. No state is kept between
 * calls, so the base URL and token are read again each time.
 */
package com.rensatia.network.manager

import com.rensatia.constants.UrlType
import com.rensatia.inmeeting.closedcaptioning.model.EventClosedCaptionDetails
import com.rensatia.network.api.EventClosedCaptioningApi
import com.rensatia.pubnub.model.PubNubChannelDetailsEventResponse
import com.rensatia.utils.EnvironmentUtils
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class EventClosedCaptioningApiManager(
    private val closedCaptioningApi: EventClosedCaptioningApi,
    private val environmentUtils: EnvironmentUtils
) {

    /**
     * Only the event id goes into this path; the endpoint guid is used by start and stop alone.
     */
    fun getPubNubChannelDetails(closedCaptionMeetingDetails: EventClosedCaptionDetails): Single<PubNubChannelDetailsEventResponse> {
        val url = String.format(
            "%s/api/eventuser/v1/events/%s/cc/config",
            environmentUtils.getUrl(UrlType.EventClosedCaptionUrl),
            closedCaptionMeetingDetails.eventId
        )
        val authorization = addBearerSchemeToToken(closedCaptionMeetingDetails.eventToken)
        return closedCaptioningApi.getPubNubChannelDetails(url, authorization)
    }

    private fun addBearerSchemeToToken(token: String): String {
        // %1s sets a minimum width of one, not an argument index, so a token such as abc yields
        // Bearer abc unchanged.
        return String.format("Bearer %1s", token)
    }

    fun startClosedCaptioning(closedCaptionMeetingDetails: EventClosedCaptionDetails): Completable {
        val url = String.format(
            "%s/api/eventuser/v1/events/%s/cc/endpoint/%s/action/start",
            environmentUtils.getUrl(UrlType.EventClosedCaptionUrl),
            closedCaptionMeetingDetails.eventId,
            closedCaptionMeetingDetails.eventGuid
        )
        val authorization = addBearerSchemeToToken(closedCaptionMeetingDetails.eventToken)
        return closedCaptioningApi.startClosedCaptioning(url, authorization)
    }

    /**
     * Same path as start apart from the final action segment, so the two routes have to change
     * together.
     */
    fun stopClosedCaptioning(closedCaptionMeetingDetails: EventClosedCaptionDetails): Completable {
        val url = String.format(
            "%s/api/eventuser/v1/events/%s/cc/endpoint/%s/action/stop",
            environmentUtils.getUrl(UrlType.EventClosedCaptionUrl),
            closedCaptionMeetingDetails.eventId,
            closedCaptionMeetingDetails.eventGuid
        )
        val authorization = addBearerSchemeToToken(closedCaptionMeetingDetails.eventToken)
        return closedCaptioningApi.stopClosedCaptioning(url, authorization)
    }
}
