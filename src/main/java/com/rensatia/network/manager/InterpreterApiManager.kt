/*
 * Wraps InterpreterApi calls that list interpretation vendors and their languages, place a request
 * for a language, and poll that request's status. Every URL is the interpreter base URL, fixed
 * when the manager is built, followed by the session's meeting URL and a vendor path. Every call
 * carries a Bearer header built from the session token. The meeting URL and token are read from
 * MeetingSession on each call, so the manager follows session changes, while the base URL does
 * not.
 */
package com.rensatia.network.manager

import com.rensatia.constants.UrlType
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.interpreter.model.VendorDetailsResponse
import com.rensatia.inmeeting.interpreter.model.VendorLanguageResponse
import com.rensatia.inmeeting.interpreter.model.VendorRequest
import com.rensatia.inmeeting.interpreter.model.VendorResponse
import com.rensatia.inmeeting.interpreter.model.VendorStatusResponse
import com.rensatia.network.api.InterpreterApi
import com.rensatia.utils.EnvironmentUtils
import io.reactivex.rxjava3.core.Single

class InterpreterApiManager(
    environmentUtils: EnvironmentUtils,
    private val interpreterApi: InterpreterApi,
    private val meetingSession: MeetingSession
) {
    /**
     * Resolved once in the constructor; a later environment switch does not reach this instance.
     */
    private val interpreterUrl = environmentUtils.getUrl(UrlType.InterpreterUrl)
    /**
     * A getter, so each request picks up the session's current token.
     */
    private val authorizationHeaderValue: String
        get() = String.format("Bearer %1s", meetingSession.meetingToken)

    fun getVendorLanguages(vendorId: String?): Single<List<VendorLanguageResponse>> {
        val url = String.format("%1s/interpreter-vendors/%2s/languages", "${interpreterUrl}${meetingSession.meetingUrl}", vendorId)
        return interpreterApi.getVendorLanguages(url, authorizationHeaderValue)
    }

    fun getVendorStatus(vendorId: String?, requestId: String?): Single<VendorStatusResponse> {
        val url = String.format("%1s/interpreter-vendors/%2s/requests/%3s", "${interpreterUrl}${meetingSession.meetingUrl}", vendorId, requestId)
        return interpreterApi.getVendorStatus(url, authorizationHeaderValue)
    }

    fun getVendors(): Single<List<VendorResponse>> {
        val url = String.format("%s/interpreter-vendors/", "${interpreterUrl}${meetingSession.meetingUrl}")
        return interpreterApi.getVendors(url, authorizationHeaderValue)
    }

    fun postVendorRequest(vendorId: String?, languageCode: String?): Single<VendorDetailsResponse> {
        val request = VendorRequest(languageCode)
        val url = String.format("%1s/interpreter-vendors/%2s/requests", "${interpreterUrl}${meetingSession.meetingUrl}", vendorId)
        return interpreterApi.postVendorRequest(url, authorizationHeaderValue, request)
    }
}
