/*
 * Builds an OkHttp request from an SDK RestRequest, runs it synchronously on one shared
 * OkHttpClient and returns the raw response. execute maps the numeric request type to an HTTP
 * method, attaches the body as JSON for the write methods, copies the headers, logs, then blocks
 * on the call. executeGet runs a prebuilt Request the same way. Both set the interceptor's level
 * to BASIC before calling, and the caller owns the returned response and its body.
 */
package com.pelvatix.calling.sdk

import com.pelvatix.calling.sdk.core.HttpHeaderVector
import com.pelvatix.calling.sdk.core.RestRequest
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class RestClient(var sdk: CallingSdk) {
    var logging = HttpLoggingInterceptor()
    /**
     * Built once around the logging interceptor above, so level changes made on that object apply
     * to every later call.
     */
    var client: OkHttpClient = OkHttpClient.Builder().addInterceptor(logging).build()

    fun addHeaders(builder: okhttp3.Request.Builder, headers: HttpHeaderVector) {
        for (h in headers) {
            // header() replaces any earlier value with the same name, so if the vector repeats a
            // name only its last value is sent.
            builder.header(h.name, h.value)
        }
    }

    @Throws(IOException::class)
    fun execute(restRequest: RestRequest): Response? {
        logging.level = HttpLoggingInterceptor.Level.BASIC

        val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
        val builder: okhttp3.Request.Builder = okhttp3.Request.Builder()
            .url(restRequest.url)
        // request type codes as in HttpReqTypeType: 0 GET, 1 POST, 2 PUT, 3 PATCH, 4 DELETE
        if (restRequest.getReq_type() == 0) {
            // Codes outside 0 to 4 set no method here, which leaves the builder's default GET with
            // no body.
            builder.get()
        } else if (restRequest.getReq_type() == 2) {
            builder.put(restRequest.body.toRequestBody(JSON))
        } else if (restRequest.getReq_type() == 3) {
            builder.patch(restRequest.body.toRequestBody(JSON))
        } else if (restRequest.getReq_type() == 1) {
            builder.post(restRequest.body.toRequestBody(JSON))
        } else if (restRequest.getReq_type() == 4) {
            builder.delete(restRequest.body.toRequestBody(JSON))
        }
        addHeaders(builder, restRequest.getHeaders())
        val request = builder.build()
        sdk.sdkLogger.debugSdk("REST $request")
        val response = client.newCall(request).execute()
        sdk.sdkLogger.debugSdk("REST Response Received")
        return response
    }

    @Throws(IOException::class)
    fun executeGet(request: Request): Response? {
        logging.level = HttpLoggingInterceptor.Level.BASIC
        sdk.sdkLogger.debugSdk("REST $request")
        val response = client.newCall(request).execute()
        return response
    }
}
