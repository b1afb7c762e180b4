/*
 * Declares the token refresh POST. Returning a Retrofit Call lets the caller run it synchronously
 * with execute(), and the slash-free path oauth2/token resolves relative to the base URL's path.
 */
package com.rensatia.network.api

import com.rensatia.token.model.TokenRefreshRequest
import com.rensatia.token.model.UserToken
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface TokenApi {

    @POST("oauth2/token")
    fun reGenerateAuthTokenSync(@Body tokenRefreshRequest: TokenRefreshRequest): Call<UserToken>

}
