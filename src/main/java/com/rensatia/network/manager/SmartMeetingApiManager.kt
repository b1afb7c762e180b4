/*
 * Builds transcription start and stop URLs under the smart meeting base URL, which is resolved
 * once at construction, and forwards each request with a Bearer header to SmartMeetingApi.
 */
package com.rensatia.network.manager

import com.rensatia.constants.UrlType
import com.rensatia.inmeeting.smartmeetings.model.StartTranscriptionRequest
import com.rensatia.inmeeting.smartmeetings.model.StopTranscriptionRequest
import com.rensatia.network.api.SmartMeetingApi
import com.rensatia.utils.EnvironmentUtils
import io.reactivex.rxjava3.core.Completable

class SmartMeetingApiManager(
    private val smartMeetingApi: SmartMeetingApi,
    environmentUtils: EnvironmentUtils
) {
    private val smartMeetingUrl: String = environmentUtils.getUrl(UrlType.SmartMeetingUrl)

    fun startTranscription(meetingGuid: String?, request: StartTranscriptionRequest, token: String): Completable {
        // %1s only sets a minimum width of one, so non-empty values pass through unchanged, while
        // a null meetingGuid becomes the text "null" in the path, as in
        // base/v1/transcription/null/start.
        val url = "%1s/v1/transcription/%2s/start".format(smartMeetingUrl, meetingGuid)
        return smartMeetingApi.startTranscription(url, request, String.format("Bearer %1s", token))
    }

    fun stopTranscription(meetingGuid: String?, request: StopTranscriptionRequest, token: String): Completable {
        val url = "%1s/v1/transcription/%2s/stop".format(smartMeetingUrl, meetingGuid)
        return smartMeetingApi.stopTranscription(url, request, String.format("Bearer %1s", token))
    }
}
