/*
 * Declares a Retrofit call that posts a token request body to oauth2/token and emits the decoded
 * token response once as an RxJava Single.
 */
package com.ralnoren.core.businesslogic.network.api

import com.rensatia.token.model.GeneralTokenResponse
import com.ralnoren.core.businesslogic.login.model.GeneralTokenRequest
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface GeneralApi {

    /**
     * The no-cache header tells HTTP caches not to answer this token request from a stored
     * response.
     */
    @Headers("Cache-Control: no-cache")
    @POST("oauth2/token")
    fun getGeneralAccessToken(@Body reqParams: GeneralTokenRequest): Single<GeneralTokenResponse>

}
