/*
 * Answers the SDK's REST callback. request() sends the RestRequest through its own RestClient and
 * fills the caller's RestResponse, either streaming the body into the file named by the request or
 * reading it into a string. It returns true only when the response was fully converted. Otherwise
 * http_code is set to -1 if sending failed or -2 if conversion failed, with the exception message
 * as the reason. The response body is closed whichever conversion path runs.
 */
package com.pelvatix.calling.sdk

import com.pelvatix.calling.sdk.core.HttpHeader
import com.pelvatix.calling.sdk.core.RestRequest
import com.pelvatix.calling.sdk.core.RestRequestListener
import com.pelvatix.calling.sdk.core.RestResponse
import com.pelvatix.calling.sdk.type.HttpReqTypeType
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Response

class RestRequestListenerImpl(var sdk: CallingSdk) : RestRequestListener() {
    var restClient = RestClient(sdk)

    @Throws(IOException::class)
    fun convertToFileRestResponse(
        req: RestRequest,
        response: Response,
        rr: RestResponse
    ) {
        rr.http_code = response.code
        rr.http_reason = response.message
        // Each value becomes its own HttpHeader, so a name sent with two values yields two
        // entries.
        for (k in response.headers.names()) {
            for (v in response.headers.values(k)) {
                val h = HttpHeader(k, v)
                rr.headers.add(h)
            }
        }
        val buff = ByteArray(4 * 1024)
        var bytes_read: Int
        val inputStream = response.body!!.byteStream()

        // open file and write
        val path = File(req.file_path)
        // Creates or truncates the target file. It is closed in finally even when a read fails,
        // and the exception then reaches request(), which reports code -2.
        val outputStream = FileOutputStream(path)
        try {
            do {
                bytes_read = inputStream.read(buff)
                if (bytes_read > 0) {
                    outputStream.write(buff, 0, bytes_read)
                }
            } while (bytes_read >= 0)
        } finally {
            outputStream.close()
        }
        rr.file_path = path.absolutePath
        // A missing content type is rendered as the text null by the string template.
        rr.content_type = "${response.body!!.contentType()}"
        rr.size = response.body!!.contentLength()
    }

    @Throws(IOException::class)
    fun convertToRestResponse(response: Response, rr: RestResponse) {
        rr.http_code = response.code
        rr.http_reason = response.message
        for (k in response.headers.names()) {
            for (v in response.headers.values(k)) {
                val h = HttpHeader(k, v)
                rr.headers.add(h)
            }
        }
        // Reads the whole body into memory at once.
        val bodyString = response.body!!.string()
        rr.body = bodyString
    }

    override fun request(req: RestRequest, resp: RestResponse): Boolean {
        sdk.sdkLogger.debugSdk(HttpReqTypeType.valueOf(req.req_type).name + " " + req.url)
        try {
            val response = restClient.execute(req)
            if (response != null) {
                try {
                    if (req.file_request) {
                        convertToFileRestResponse(req, response, resp)
                    } else {
                        convertToRestResponse(response, resp)
                    }
                    return true
                } catch (ioe: Exception) {
                    sdk.sdkLogger.errorApp("Failed to convert response")
                    resp.http_code = -2
                    resp.http_reason = ioe.message
                } finally {
                    response.body?.close()
                }
            }
        } catch (ioe2: Exception) {
            resp.http_code = -1
            resp.http_reason = ioe2.message
        }
        return false
    }

}
