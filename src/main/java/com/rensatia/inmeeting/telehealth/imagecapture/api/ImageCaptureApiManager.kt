/*
 * Builds the notification endpoint from the environment's web URL and turns the raw token into a
 * "Bearer" header before handing the request list to ImageCaptureApi.
 */
package com.rensatia.inmeeting.telehealth.imagecapture.api

import com.rensatia.constants.UrlType
import com.rensatia.inmeeting.telehealth.imagecapture.model.ImageCaptureRequest
import com.rensatia.utils.EnvironmentUtils
import io.reactivex.rxjava3.core.Completable

class ImageCaptureApiManager(private val imageCaptureApi: ImageCaptureApi, environmentUtils: EnvironmentUtils) {
    /**
     * The URL is read once, at construction, so this instance keeps using the same base URL.
     */
    private val webUrl: String = environmentUtils.getUrl(UrlType.WebUrl)

    fun sendNotification(token: String, request: List<ImageCaptureRequest?>?): Completable {
        // %1s acts like %s here, so the final URL is webUrl followed by the fixed path.
        return imageCaptureApi.sendNotification(
            "%1s/seamapi/v1/live_meetings/notification".format(webUrl),
            "Bearer %1s".format(token),
            request
        )
    }
}
