/*
 * Keeps the user's tokens on the shared RalnoRenContext and derives a JWT from the current access
 * token. Assigning userToken stores it and at once exchanges its access token for a JWT;
 * regenerateAuthToken trades the stored refresh token for a new token pair and then runs the same
 * exchange. Results reach other code through two observables: each new JWT, and a refresh-expired
 * signal sent on HTTP 400. Both network calls use execute(), so they block the calling thread, and
 * their exceptions are logged, not rethrown.
 */
package com.rensatia.token

import com.rensatia.RalnoRenContext
import com.rensatia.constants.UrlType
import com.rensatia.inmeeting.telehealth.jwt.api.JwtApi
import com.rensatia.inmeeting.telehealth.jwt.model.JwtTokenRequest
import com.rensatia.network.api.TokenApi
import com.rensatia.token.model.TokenRefreshRequest
import com.rensatia.token.model.UserToken
import com.rensatia.utils.EnvironmentUtils
import com.ralnoren.rxextensions.ObservableEvent
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber

const val AUTHORIZATION = "Authorization"
const val USER_ACCESS_TOKEN = "UserAccessToken"
const val AUTH_USER_ACCESS_TOKEN = "$USER_ACCESS_TOKEN %1s"
const val ACCESS_TOKEN = "access_token"
const val AUTH_ACCESS_TOKEN = "Bearer %1s"
/**
 * For example, "abc".accessTokenHeader() gives "Bearer abc"; the %1s width of one only pads an
 * empty string to a single space.
 */
fun String.accessTokenHeader(): String {
    return java.lang.String.format(AUTH_ACCESS_TOKEN, this)
}

fun String.userAccessTokenHeader(): String {
    return java.lang.String.format(AUTH_USER_ACCESS_TOKEN, this)
}

class UserTokenManager constructor(private val ralnoRenContext: RalnoRenContext,
                                   private val tokenApi: TokenApi,
                                   private val jwtApi: JwtApi,
                                   environmentUtils: EnvironmentUtils) {
    companion object {
        const val USER = "USER"
    }

    private val tag = "TokenManager"
    private val refreshTokenExpiredEvent = ObservableEvent<Boolean>(false)
    private val jwtTokenGeneratedEvent = ObservableEvent<String>(false)
    /**
     * Read once at construction, so a later change of environment does not alter the exchange URL.
     */
    private val jwtTokenUrl: String = environmentUtils.getUrl(UrlType.JwtTokenUrl)

    /**
     * Only this class posts to the events; outside code gets them typed as Observable.
     */
    val refreshTokenExpired: Observable<Boolean> = refreshTokenExpiredEvent.readOnly()
    val userJWTTokenGenerated: Observable<String> = jwtTokenGeneratedEvent.readOnly()

    fun fetchJwtToken(token: String?) {
        val jwtTokenRequest = JwtTokenRequest(USER, token)
        try {
            val jwtUrl = String.format("%s/v1/token-exchange/accesstoken", jwtTokenUrl)
            // Blocking call; on a failure code or exception jwtToken keeps its previous value and
            // no event is posted.
            val response = jwtApi.fetchJwtTokenCall(jwtUrl, jwtTokenRequest).execute()
            if (response.isSuccessful) {
                Timber.tag(tag).i("User JWT token generated successfully")

                jwtToken = response.body()?.token
                // The event fires only for a non-null token, while jwtToken is set even when the
                // body or its token is null.
                response.body()?.token?.let { jwtTokenGeneratedEvent.postEvent(it) }
            } else {
                Timber.tag(tag).e("Generating user jwt token failed , Reason code is ${response.code()}")
            }
        } catch (e: Exception) {
            Timber.tag(tag).e("Exception occurred while generating user jwt token , Reason is ${e.message}")
        }
    }

    /**
     * The value is stored on ralnoRenContext, so it reads back whatever was last set through that
     * context.
     */
    var jwtToken: String?
        get() {
            return ralnoRenContext.userJwtToken
        }
        set(userJwtToken) {
            ralnoRenContext.userJwtToken = userJwtToken
        }
    var userToken: UserToken?
        get() = ralnoRenContext.userToken
        set(token) {
            ralnoRenContext.userToken = token
            // Every assignment, including null, makes a synchronous JWT request, so setting this
            // blocks the caller.
            fetchJwtToken(token?.accessToken)
        }

    val authToken: String?
        get() {
            // Built afresh on each read; null when there is no token or no access token.
            return userToken?.accessToken?.accessTokenHeader()
        }

    fun regenerateAuthToken(): String? {
        Timber.tag(tag).i("regenerate Auth Token")
        val refreshToken = TokenRefreshRequest(userToken?.refreshToken)
        try {
            val response = tokenApi.reGenerateAuthTokenSync(refreshToken).execute()
            if (response.isSuccessful) {
                Timber.tag(tag).i("Auth token regenerated successfully")
                val token = response.body()
                // Goes through the setter, so the new pair is stored on the context and a JWT
                // exchange runs; a null body clears the stored token.
                userToken = token
                fetchJwtToken(token?.accessToken)
                // Returns the raw access token, not the "Bearer" header form.
                return token?.accessToken
            } else {
                // Only 400 is treated as an expired refresh token; other failure codes are just
                // logged, and every failure path returns null.
                if (response.code() == 400) {
                    Timber.tag(tag).e("Refresh token has expired. Logging the user out ${response.code()}")
                    refreshTokenExpiredEvent.postEvent(true)
                }
                Timber.tag(tag).e("regenerating Auth token failed , Reason code is ${response.code()}")
            }
        } catch (e: Exception) {
            Timber.tag(tag).e("Exception occurred while Regenerating auth token , Reason is ${e.message}")
        }
        return null
    }
}
