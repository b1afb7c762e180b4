package com.rensatia.events.network.manager

import com.rensatia.constants.UrlType
import com.rensatia.events.join.EventJoinInformation
import com.rensatia.events.join.model.EventPublicDetailsResponse
import com.rensatia.events.join.model.PrimeTimeConfigResponse
import com.rensatia.events.network.api.EventConfigurationApi
import com.rensatia.events.socket.model.SAMLAuthReq
import com.rensatia.utils.EnvironmentUtils
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.core.Single

class EventConfigurationApiManager(
    private val eventConfigurationApi: EventConfigurationApi,
    val scheduler: BjnScheduler,
    private val environmentUtils: EnvironmentUtils
) {

    /**
     * This POST api call is used to fetch the SAML auth request for the given enterprise
     */
    fun getSAMLAuthReqData(enterpriseId: Int, baseUrl: String): Single<SAMLAuthReq> {
        // %1$s is replaced by baseUrl and the path itself starts with "/", so a baseUrl ending in
        // "/" yields "//api/...". Everything else in the query is fixed. Retrofit appends
        // enterpriseId.
        val eventUrl: String =
            "%1\$s/api/eventuser/v1/user/sso/saml2/auth_request?mode=redirect&provisioningMode=permissive&redirectUri=/a2m/live-event&client=android&generateRefreshToken=true".format(
                baseUrl
            )
        return eventConfigurationApi.getSAMLAuthReq(eventUrl, enterpriseId)
            .compose(scheduler.applySingleScheduler())
    }


    /**
     * Fetches the public event details by sharing url, or by meeting id and passcode when no event id is given
     */
    fun getEventPublicDetails(
        baseUrl: String,
        eventJoinInformation: EventJoinInformation
    ): Single<EventPublicDetailsResponse> {

        // A null or empty eventId falls back to meetingId and passcode. Values are inserted as
        // given. A null meetingId or passcode becomes the text "null" in the query.
        val eventUrl = if (eventJoinInformation.eventId.isNullOrEmpty()) {
            ("%1\$s/api/eventdetails/v1/events/public/details?meetingId=%2\$s&passcode=%3\$s".format(
                baseUrl, eventJoinInformation.meetingId, eventJoinInformation.passcode
            ))
        } else {
            ("%1\$s/api/eventdetails/v1/events/public/details?sharingUrl=%2\$s".format(
                baseUrl, eventJoinInformation.eventId
            ))
        }

        return eventConfigurationApi.getEventPublicDetails(eventUrl).compose(scheduler.applySingleScheduler())
    }

    /**
     * This GET request used for fetch the prime time config information
     */
    fun getPrimeTimeConfigInfo(): Single<PrimeTimeConfigResponse> {
        val baseUrl = environmentUtils.getUrl(UrlType.EventUrl)
        // No slash is inserted before "a2m" here, so the URL from getUrl(UrlType.EventUrl) must
        // end in "/". For example, "…/" becomes "…/a2m/static/primetime-config.json".
        val eventUrl = "$baseUrl" + "a2m/static/primetime-config.json"
        return eventConfigurationApi.getPrimeTimeConfig(eventUrl).compose(scheduler.applySingleScheduler())
    }
}
