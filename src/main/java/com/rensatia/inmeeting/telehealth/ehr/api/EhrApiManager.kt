/*
 * Builds EHR endpoint URLs from one base URL and hands each call to the injected EhrApi, returning
 * its Single unchanged. The status, media and notes calls put the meeting id in the path (media
 * and notes also add the pid) and pass providerToken through as given. The token exchange instead
 * wraps the caller's token in a Bearer header. No token or response is stored here, so callers
 * must carry any values they need between calls.
 */
package com.rensatia.inmeeting.telehealth.ehr.api

import com.rensatia.constants.UrlType
import com.rensatia.inmeeting.telehealth.ehr.model.EhrMediaRequest
import com.rensatia.inmeeting.telehealth.ehr.model.EhrMediaResponse
import com.rensatia.inmeeting.telehealth.ehr.model.EhrNotesRequest
import com.rensatia.inmeeting.telehealth.ehr.model.EhrStatusResponse
import com.rensatia.utils.EnvironmentUtils
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody

class EhrApiManager constructor(
    private val ehrApi: EhrApi,
    environmentUtils: EnvironmentUtils,
) {
    /**
     * getUrl runs once, at construction, so every URL this instance builds shares that base.
     */
    private val ehrUrl = environmentUtils.getUrl(UrlType.EhrUrl)

    /**
     * A null meetingId is interpolated as the text "null"; meeting m1 gives
     * <base>/api/ehr/m1/status.
     */
    private fun ehrStatusUrlBuilder(meetingId: String?) = "$ehrUrl/api/ehr/$meetingId/status"

    fun ehrStatus(
        meetingId: String?,
        providerToken: String?,
        requestIds: List<String>?
    ): Single<List<EhrStatusResponse>> {
        return ehrApi.ehrStatus(ehrStatusUrlBuilder(meetingId), providerToken, requestIds)
    }

    fun fetchEhrProviderToken(
        providerCode: String?,
        token: String?,
        meetingId: String?
    ): Single<ResponseBody> {
        val resultUrl = "%s/api/ehr/publish/exchangetoken".format(ehrUrl)
        // The 1 in %1s is a minimum width, not an argument index, so a token of one or more
        // characters is inserted unchanged.
        val resultHeader = "Bearer %1s".format(token)

        return ehrApi.fetchEhrProviderToken(resultUrl, resultHeader, providerCode, meetingId)
    }

    private fun ehrMediaUrlBuilder(meetingId: String?, pid: String?) =
        "$ehrUrl/api/ehr/$meetingId/$pid/media"

    fun postMediaToEhr(
        meetingId: String?,
        pid: String?,
        providerToken: String?,
        ehrMediaRequest: List<EhrMediaRequest>?
    ): Single<List<EhrMediaResponse>> {
        return ehrApi.postMediaToEhr(
            ehrMediaUrlBuilder(meetingId, pid),
            providerToken,
            ehrMediaRequest
        )
    }

    private fun ehrNotesUrlBuilder(meetingId: String?, pid: String?) =
        "$ehrUrl/api/ehr/$meetingId/$pid/notes"

    fun postNotesToEhr(
        meetingId: String?,
        pid: String?,
        providerToken: String?,
        ehrNotesRequest: EhrNotesRequest?
    ): Single<ResponseBody> {
        return ehrApi.postNotesToEhr(
            ehrNotesUrlBuilder(meetingId, pid),
            providerToken,
            ehrNotesRequest
        )
    }
}
