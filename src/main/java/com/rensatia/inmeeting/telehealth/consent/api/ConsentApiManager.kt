package com.rensatia.inmeeting.telehealth.consent.api

import com.rensatia.constants.UrlType
import com.rensatia.inmeeting.telehealth.consent.model.ConsentResponse
import com.rensatia.utils.EnvironmentUtils
import io.reactivex.rxjava3.core.Single

class ConsentApiManager(
    private val api: ConsentApi,
    environmentUtils: EnvironmentUtils
) {
    /** Resolved once at construction. */
    private val url: String = environmentUtils.getUrl(UrlType.ConsentUrl)

    /** The telehealth consent of enterprise [enterpriseId], read with a telehealth JWT. */
    fun fetchConsent(jwtToken: String, enterpriseId: String): Single<ConsentResponse> =
        api.fetchConsent("%1s/api/v1/consents/enterprise/%2s/telehealth".format(url, enterpriseId), "Bearer %1s".format(jwtToken))
}
