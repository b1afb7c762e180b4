/*
 * Retries failed OkHttp requests that carry a known String tag by putting a current user access
 * token into them. authenticate picks a branch by tag: for user API calls the token comes from the
 * Authorization header, for event token calls it is parsed from the JSON request body.
 * rebuildRequest then gives up after repeated failures, reuses a token that already differs from
 * the one sent, or asks the token manager for a new one, and builds the retry. A null return tells
 * OkHttp to stop retrying and hand the failed response to the caller.
 */
package com.rensatia.network.client

import com.rensatia.events.join.model.EventAccessTokenRequest
import com.rensatia.token.UserTokenManager
import com.squareup.moshi.Moshi
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.Route
import okio.Buffer
import timber.log.Timber
import java.io.IOException

internal class NetworkAuthenticator(private val userTokenManager:UserTokenManager):Authenticator {

    private val logTag = NetworkAuthenticator::class.java.simpleName

    override fun authenticate(route: Route?, response: Response): Request? {
        // The lock makes authenticate calls on this instance run one at a time, so the comparison
        // of sent and active tokens and any regeneration in rebuildRequest do not interleave
        // between concurrent failures.
        synchronized(this) {
            Timber.tag(logTag).i("Response code is ${response.code}")
            val request = response.request
            return when (request.tag(String::class.java)) {
                USER_API_TAG -> {
                    Timber.tag(logTag).i("User api tag token regeneration")
                    val requestAuthHeader = request.header("Authorization")
                    // Splitting "Bearer abc" gives ["", "abc"], so a size of 2 means the header
                    // held exactly one "Bearer " prefix and index 1 is the token; a missing header
                    // or any other shape gives no retry.
                    val requestToken = requestAuthHeader?.split("Bearer ")
                    if(requestToken?.size == 2) {
                        this.rebuildRequest(requestToken[1], response, USER_API_TAG, null)
                    }
                    else{
                        null
                    }
                }
                EVENT_TOKEN_TAG ->{
                    Timber.tag(logTag).i("Event tag token regeneration")
                    // The body is written into an okio Buffer to read it back as UTF-8 text; a
                    // write failure leaves the body null, which skips the retry.
                    val requestBody = request.body?.let {
                        val buffer = Buffer()
                        try {
                            it.writeTo(buffer)
                            buffer.readUtf8()
                        } catch (ex: IOException) {
                            null
                        }
                    }
                    val tokenRequest = requestBody?.let {
                        val moshi = Moshi.Builder().build()
                        val tokenRequestAdapter = moshi.adapter(EventAccessTokenRequest::class.java)
                        tokenRequestAdapter.fromJson(requestBody)
                    }
                    // A retry is built only when the parsed body carries a user access token;
                    // otherwise this let yields null.
                    tokenRequest?.properties?.userAccessToken?.let {requestToken->
                         rebuildRequest(requestToken,response, EVENT_TOKEN_TAG, tokenRequest)
                    }
                }
                else -> return null // Signal that we don't know how to handle requests tagged anything else.
            }
        }
    }

    private fun rebuildRequest(requestToken: String,
                               response: Response,
                               tagName :String,
                               tokenRequestAdapter : EventAccessTokenRequest?): Request? {
        // Counts this response plus its prior ones with the same code: the first 401 gives 1 and
        // the first retry's 401 gives 2. From 3 on the request is given up.
        var responseCount = 1
        // Walks back through the whole chain of earlier responses, counting only those with the
        // same status code as this one.
        var priorResponse: Response? = response.priorResponse
        while (priorResponse != null) {
            if (priorResponse.code == response.code) {
                responseCount++
            }
            priorResponse = priorResponse.priorResponse
        }
        if (responseCount >= 3) {
            Timber.tag(logTag).i("Retry limits Reached")
            return null
        }
        val userToken = userTokenManager.userToken
        val activeUserAccessToken = userToken?.accessToken
        val builder: Request.Builder = response.request.newBuilder()
        // A sent token that differs from the active one means the token was replaced after this
        // request was built, so the retry uses the active token without regenerating.
        if (requestToken != activeUserAccessToken) {
            Timber.tag(logTag).i("Token already generated in prior request , Proceed with new token")
            response.close()
            when (tagName) {
                USER_API_TAG -> builder.header("Authorization", userTokenManager.authToken.toString())
                EVENT_TOKEN_TAG ->{
                    // The event body is rebuilt as a copy with only the user access token
                    // replaced, then serialized and posted with the original body's content type.
                    val changedRequestAdapter = tokenRequestAdapter?.copy(
                        properties = tokenRequestAdapter.properties.copy(
                            userAccessToken = activeUserAccessToken))
                    val moshi = Moshi.Builder().build()
                    val requestAdapter = moshi.adapter(EventAccessTokenRequest::class.java)
                    val requestBodyJson = requestAdapter.toJson(changedRequestAdapter)
                    builder.post(requestBodyJson.toRequestBody(response.request.body?.contentType()))
                }
            }
            return builder.build()
        }
        Timber.tag(logTag).i("Generating new token")
        // If regeneration returns null, no retry is built and the method falls through to return
        // null.
        val regeneratedToken = userTokenManager.regenerateAuthToken()
        regeneratedToken?.let {
            Timber.tag(logTag).i("Token regenerated ,Proceed request with generated token")
            response.close()
            when (tagName) {
                USER_API_TAG -> {
                    builder.header("Authorization", userTokenManager.authToken.toString())
                }
                EVENT_TOKEN_TAG ->{
                    val changedRequestAdapter = tokenRequestAdapter?.copy(
                        properties = tokenRequestAdapter.properties.copy(userAccessToken = regeneratedToken))
                    val moshi = Moshi.Builder().build()
                    val requestAdapter = moshi.adapter(EventAccessTokenRequest::class.java)
                    builder.post(requestAdapter.toJson(changedRequestAdapter).toRequestBody(response.request.body?.contentType()))
                }
            }
            return builder.build()
        }
       return null
    }
}

/**
 * Compared against request.tag(String::class.java); a request is handled only if it was built with
 * one of these as its String tag.
 */
const val USER_API_TAG = "userApi"
const val EVENT_TOKEN_TAG = "eventTokenTag"
