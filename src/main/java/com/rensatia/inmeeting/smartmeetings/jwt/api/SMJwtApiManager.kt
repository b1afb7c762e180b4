/*
 * Turns a Meeting into an access-token request and returns the Single from SMJwtApi for the
 * smart-meeting auth endpoint, without subscribing to it.
 */
package com.rensatia.inmeeting.smartmeetings.jwt.api

import com.rensatia.constants.UrlType
import com.rensatia.inmeeting.smartmeetings.jwt.model.Meeting
import com.rensatia.inmeeting.smartmeetings.jwt.model.SMJwtTokenRequest
import com.rensatia.inmeeting.smartmeetings.jwt.model.SMJwtTokenResponse
import com.rensatia.utils.EnvironmentUtils
import io.reactivex.rxjava3.core.Single

class SMJwtApiManager(private val jwtApi: SMJwtApi, environmentUtils: EnvironmentUtils) {

    /**
     * Resolved once per instance, so the URL does not change for this manager's lifetime.
     */
    private val baseUrl = environmentUtils.getUrl(UrlType.SmartMeetingUrl)

    fun fetchJwtToken(token: Meeting?): Single<SMJwtTokenResponse> {
        // The grant is always "MEETING"; a null meeting is passed through unchanged.
        val tokenRequest = SMJwtTokenRequest(grant = "MEETING", meeting = token)
        val actualURL = "%s/v1/auth/accesstoken".format(baseUrl)

        return jwtApi.fetchJwtToken(actualURL, tokenRequest)
    }
}
