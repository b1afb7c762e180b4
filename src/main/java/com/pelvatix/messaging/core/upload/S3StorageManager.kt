/*
 * Uploads the content behind a Uri to a temporary storage URL. getS3Url reads the file's MIME type
 * and size, asks GroupApi for an upload URL with them, then has upload stream the file there with
 * an HTTP PUT through FileBody. Outcomes come back as a Result that holds the upload URL on
 * success.
 */
package com.pelvatix.messaging.core.upload

import android.content.Context
import android.net.Uri
import com.microsoft.intune.mam.client.content.MAMContentResolverManagement
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.model.FileInfo
import com.pelvatix.messaging.common.util.FileUtils
import com.pelvatix.messaging.core.api.models.UploadContentType
import com.pelvatix.messaging.core.api.models.UploadUrl
import com.pelvatix.messaging.core.ott.group.GroupApi
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class S3StorageManager(private val context: Context) : KoinComponent {
    /**
     * Resolved lazily from Koin on first use, so a GroupApi definition must be registered before
     * getS3Url runs.
     */
    private val api: GroupApi by inject()

    companion object {
        private const val BUFFER_SIZE = 64 * 1024 //64k
    }

    /**
     * The buffer is never larger than a non-empty file. A 10,000-byte file gets a 10,000-byte
     * buffer, and a 1 MB file gets 65,536 bytes.
     */
    private fun getBufferSize(fileSize: Long): Int {
        // A size of 0 or less falls outside the range starting at 1, so it gets the full 65,536
        // bytes.
        return if (fileSize in 1 until BUFFER_SIZE) fileSize.toInt() else BUFFER_SIZE
    }

    private suspend fun getUploadUrls(mimeType: String, size: Long): UploadUrl? {
        val type = UploadContentType(
            contentType = mimeType,
            contentSize = size.toString()
        )
        val response = api.getTempMediaHandlerUrls(contentType = type)
        if (VZMLogger.IS_INFO_ENABLED) {
            VZMLogger.info("s3.get.url: getUploadUrls = ${response.isSuccessful} code: ${response.code()}")
        }
        // A non-2xx response yields null, which getS3Url turns into an IOException failure.
        return if (response.isSuccessful) response.body() else null
    }

    suspend fun getS3Url(uri: Uri): Result<String> {
        return try {
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("s3.get.url: uri = $uri")
            }
            // Exceptions thrown here, by the URL request or by the upload are caught below, so
            // callers receive a failed Result instead of a throw.
            val info = FileUtils.getFileInfo(context, uri)
            val urls = getUploadUrls(info.mimeType, info.size)
            if (urls != null) {
                upload(urls.uploadURL, info)
            } else {
                Result.failure(IOException("failed to get upload url"))
            }
        } catch (e: Exception) {
            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.error(
                    "s3.get.url: uri = $uri failed to upload.",
                    e
                )
            }
            Result.failure(e)
        }
    }

    private fun upload(
        url: String,
        fileInfo: FileInfo
    ): Result<String> {
        val client = OkHttpClient.Builder()
            .build()
        // The same size serves as the stream's buffer and as FileBody's read chunk.
        val bufferSize = getBufferSize(fileInfo.size)
        val inputStream = BufferedInputStream(
            MAMContentResolverManagement.openInputStream(context.contentResolver, fileInfo.uri),
            bufferSize
        )
        val response = inputStream.use {
            val request = Request.Builder()
                .put(
                    FileBody(
                        inputStream,
                        fileInfo.mimeType,
                        bufferSize,
                        fileInfo.size
                    )
                ).url(url)
                .build()
            // execute is synchronous, so FileBody.writeTo reads the stream here while use still
            // keeps it open. The stream is closed once the call returns.
            client.newCall(request).execute()
        }
        // use closes the response on both branches. The caller sees only the URL, or an error
        // built from the status code and message, such as 403: Forbidden.
        return response.use {
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("upload  status = ${response.isSuccessful}")
            }
            if (response.isSuccessful) Result.success(url)
            else Result.failure(IOException("${response.code}: ${response.message}"))
        }
    }


    inner class FileBody(
        private val inputStream: InputStream,
        private val mimeType: String,
        private val bufferSize: Int,
        private val fileSize: Long = inputStream.available().toLong()
    ) : RequestBody() {
        /**
         * A known length lets OkHttp send a Content-Length header. It has to match the number of
         * bytes writeTo emits.
         */
        override fun contentLength() = fileSize

        /**
         * A MIME string that cannot be parsed gives null, and no content type is sent.
         */
        override fun contentType() = mimeType.toMediaTypeOrNull()

        override fun writeTo(sink: BufferedSink) {
            val buffer = ByteArray(bufferSize)
            do {
                // Each read returns at most bufferSize bytes, and only that count is written. A
                // 70,000-byte file with a 65,536-byte buffer may go out as 65,536 then 4,464
                // bytes, and -1 ends the loop.
                val position = inputStream.read(buffer, 0, bufferSize)//number of bytes read
                if (position == -1)//check end of stream
                    break
                sink.write(buffer, 0, position)
            } while (true)
        }
    }
}
