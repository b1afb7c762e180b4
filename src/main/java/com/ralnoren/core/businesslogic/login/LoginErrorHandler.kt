/*
 * Turns a failed login call into a LoginResult. HTTP errors are classified by status code, and a
 * 403 body is decoded twice through Moshi to look for a fraud-detection code. NetworkException
 * becomes NetworkError, as does UnknownHostException while the network is reported disconnected.
 * Anything not matched falls through to one InternalError of type Unknown carrying the throwable's
 * localized message.
 */
package com.ralnoren.core.businesslogic.login

import com.rensatia.join.InternalErrorType
import com.rensatia.join.model.ErrorBody
import com.rensatia.join.model.ErrorFDS
import com.rensatia.network.client.NetworkException
import com.rensatia.utils.network.NetworkState
import com.rensatia.utils.network.NetworkUtilities
import com.ralnoren.core.businesslogic.login.LoginResult.AccountNotFound
import com.ralnoren.core.businesslogic.login.LoginResult.AuthFailed
import com.ralnoren.core.businesslogic.login.LoginResult.FraudDetected
import com.ralnoren.core.businesslogic.login.LoginResult.InternalError
import com.ralnoren.core.businesslogic.login.LoginResult.NetworkError
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Moshi
import retrofit2.HttpException
import timber.log.Timber
import java.io.IOException
import java.net.HttpURLConnection
import java.net.UnknownHostException

class LoginErrorHandler(private val networkUtilities: NetworkUtilities) {

    companion object {
        private const val TAG = "LoginErrorHandler"
    }

    /**
     * Null is accepted: it matches no branch and yields InternalError(Unknown) with a null
     * message.
     */
    fun handleError(throwable: Throwable?): LoginResult {
        when (throwable) {
            is HttpException -> {
                val code = throwable.code()
                var bjnError: ErrorBody?
                try {
                    // Reading or parsing the body can throw; any exception leaves bjnError null,
                    // so the status-code mapping below still runs.
                    val errorBody = throwable.response()?.errorBody()?.string()
                    bjnError = errorBody?.let {
                        val moshi = Moshi.Builder().build()
                        return@let moshi.adapter(ErrorBody::class.java).fromJson(errorBody)
                    }
                } catch (e: Exception) {
                    Timber.tag(TAG).e("Error parsing the response body")
                    bjnError = null
                }
                Timber.tag(TAG).i("HttpException Code: $code BJ Resp Code ${bjnError?.code}")
                // Only 401, 404 and some 403 responses return inside this block. Other codes, and
                // a 403 whose details carry no fdsCode, leave the when and reach the Unknown
                // fallback.
                when (code) {
                    HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        return AuthFailed
                    }

                    HttpURLConnection.HTTP_NOT_FOUND -> {
                        return AccountNotFound
                    }

                    HttpURLConnection.HTTP_FORBIDDEN -> {
                        try {
                            // The message field of ErrorBody is parsed again as ErrorFDS JSON, and
                            // a non-null fdsCode there means FraudDetected.
                            val errorMsg = bjnError?.message
                            val moshi = Moshi.Builder().build()
                            val errorDetails = errorMsg?.let {moshi.adapter(ErrorFDS::class.java).fromJson(errorMsg)}
                            if (errorDetails?.fdsCode != null){
                                return FraudDetected
                            }
                        } catch (e: JsonEncodingException) {
                            Timber.tag(TAG).i("JsonEncodingException while converting error body ${e.message}")
                            return InternalError(InternalErrorType.Forbidden, errorMessage = throwable.localizedMessage)
                        } catch (e: IOException) {
                            Timber.tag(TAG).i("IOException while converting error body ${e.message}")
                            return InternalError(InternalErrorType.Forbidden, errorMessage = throwable.localizedMessage)
                        } catch (e: JsonDataException) {
                            Timber.tag(TAG).i("JsonDataException while converting error body ${e.message}")
                            return InternalError(InternalErrorType.Forbidden, errorMessage = throwable.localizedMessage)
                        }
                    }

                    else -> {
                        // Go to default case
                    }
                }
            }

            is NetworkException -> {
                return NetworkError
            }

            is UnknownHostException -> {
                // A DNS failure counts as NetworkError only when the current state is
                // NetworkDisconnected; otherwise it is reported as Unknown.
                if (networkUtilities.networkStatus.value == NetworkState.NetworkDisconnected) {
                    return NetworkError
                }
            }
        }
        Timber.tag(TAG).e("Unknown error occured in LoginErrorHandler ${throwable?.stackTrace}")
        return InternalError(InternalErrorType.Unknown, errorMessage = throwable?.localizedMessage)
    }
}
