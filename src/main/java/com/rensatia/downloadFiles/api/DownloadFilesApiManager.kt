package com.rensatia.downloadFiles.api

import io.reactivex.rxjava3.core.Single
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import java.io.IOException

/**
 * Fetches a file's bytes from a full URL. The Single fails on a transport error or a non-2xx
 * response; the caller owns the body and must close it.
 */
class DownloadFilesApiManager(private val okHttpClient: OkHttpClient) {
    fun downloadFile(url: String): Single<ResponseBody> = Single.fromCallable {
        val response = okHttpClient.newCall(Request.Builder().url(url).get().build()).execute()
        if (!response.isSuccessful) {
            response.close()
            throw IOException("Download failed with HTTP ${response.code}")
        }
        response.body ?: throw IOException("Download returned no body")
    }
}
