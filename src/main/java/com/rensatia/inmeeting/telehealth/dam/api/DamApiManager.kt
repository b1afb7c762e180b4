/*
 * Wraps DamApi calls for DAM assets, each sending a bearer authorization header to the assets path
 * under the environment's DAM base URL. Each method passes one extra value: a tag, a cursor or a
 * logo resource id.
 */
package com.rensatia.inmeeting.telehealth.dam.api

import com.rensatia.constants.UrlType
import com.rensatia.inmeeting.telehealth.dam.model.AssetsItem
import com.rensatia.inmeeting.telehealth.dam.model.DamAssetsResponse
import com.rensatia.inmeeting.telehealth.dam.model.DamMeetingDetails
import com.rensatia.utils.EnvironmentUtils

import io.reactivex.rxjava3.core.Single

class DamApiManager(
    private val damApi: DamApi,
    environmentUtils: EnvironmentUtils
) {
    /**
     * Resolved once at construction, so every request from this instance uses the same base URL.
     */
    private val url: String = environmentUtils.getUrl(UrlType.DamUrl)

    /**
     * The token is formatted after "Bearer ", so a token "abc" is sent as "Bearer abc".
     */
    fun fetchAssetsFromDam(damMeetingDetails: DamMeetingDetails): Single<DamAssetsResponse> =
        damApi.fetchAssetsFromDam(
            url = buildUrl(damMeetingDetails),
            authToken = "Bearer %1s".format(damMeetingDetails.damToken),
            tag = damMeetingDetails.tag
        )

    /**
     * Uses the same URL and header as fetchAssetsFromDam but sends the cursor from the details
     * instead of the tag.
     */
    fun fetchAssetsFromDamWithCursor(damMeetingDetails: DamMeetingDetails): Single<DamAssetsResponse> =
        damApi.fetchAssetsFromDamWithCursor(
            url = buildUrl(damMeetingDetails),
            authToken = "Bearer %1s".format(damMeetingDetails.damToken),
            cursor = damMeetingDetails.cursor
        )

    /**
     * Builds the same assets path inline instead of calling buildUrl, and takes the token and id
     * directly rather than from DamMeetingDetails.
     */
    fun fetchLogoFromDam(token: String?, id: String?): Single<List<AssetsItem>> {
        val urlStr = "%s/api/v1/dam/assets".format(url)
        val authToken = "Bearer %1s".format(token)
        return damApi.fetchLogoFromDam(
            url = urlStr,
            authToken = authToken,
            logoResourceId = id
        )
    }

    // Builds the DAM assets endpoint for the given meeting
    private fun buildUrl(damMeetingDetails: DamMeetingDetails): String =
        "%s/api/v1/dam/assets".format(url)

}
