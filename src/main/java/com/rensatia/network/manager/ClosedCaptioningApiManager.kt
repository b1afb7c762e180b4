/*
 * Builds the closed captioning service calls for a meeting: each method forms a URL from the
 * closed caption base URL, the meeting GUID and an action path, adds the meeting token as a Bearer
 * Authorization value, and returns the ClosedCaptioningApi result unchanged. The base URL and the
 * token are read again on every call, so nothing is kept between calls.
 */
package com.rensatia.network.manager

import com.rensatia.constants.UrlType
import com.rensatia.inmeeting.closedcaptioning.model.ClosedCaptionMeetingDetails
import com.rensatia.inmeeting.closedcaptioning.model.ClosedCaptionRequest
import com.rensatia.network.api.ClosedCaptioningApi
import com.rensatia.pubnub.model.PubNubChannelDetailsResponse
import com.rensatia.utils.EnvironmentUtils
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

class ClosedCaptioningApiManager(private val closedCaptioningApi: ClosedCaptioningApi,
                                 private val environmentUtils: EnvironmentUtils
) {

    fun getPubNubChannelDetails(closedCaptionMeetingDetails: ClosedCaptionMeetingDetails): Observable<PubNubChannelDetailsResponse> {
        // With meeting GUID g1 this gives <base>/v1/captioning/meetings/g1/notification, where
        // <base> is the closed caption URL from the environment.
        val url = String.format(
            "%s/v1/captioning/meetings/%s/notification",
            environmentUtils.getUrl(UrlType.ClosedCaptionUrl),
            closedCaptionMeetingDetails.meetingGuid
        )
        val authToken = "Bearer %1s".format(closedCaptionMeetingDetails.meetingToken)
        return closedCaptioningApi.getPubNubChannelDetails(url,authToken)
    }

    fun startClosedCaptioning(closedCaptionMeetingDetails: ClosedCaptionMeetingDetails): Completable {
        val url = String.format(
            "%s/v1/captioning/meetings/%s/start",
            environmentUtils.getUrl(UrlType.ClosedCaptionUrl),
            closedCaptionMeetingDetails.meetingGuid
        )
        val authToken ="Bearer %1s".format(closedCaptionMeetingDetails.meetingToken)
        val passcode = closedCaptionMeetingDetails.meetingPasscode
        // Only the start call sends a body, the meeting passcode wrapped in ClosedCaptionRequest;
        // the stop and notification calls send just the URL and the token.
        val request = ClosedCaptionRequest(passcode)
        return closedCaptioningApi.startClosedCaptioning(url,authToken, request)
    }

    fun stopClosedCaptioning(closedCaptionMeetingDetails: ClosedCaptionMeetingDetails): Completable {
        val url = String.format(
            "%s/v1/captioning/meetings/%s/stop",
            environmentUtils.getUrl(UrlType.ClosedCaptionUrl),
            closedCaptionMeetingDetails.meetingGuid
        )
        val authToken = "Bearer %1s".format(closedCaptionMeetingDetails.meetingToken)
        return closedCaptioningApi.stopClosedCaptioning(url,authToken)
    }

}
