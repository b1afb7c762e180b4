/*
 * Uploads one attachment file with an HTTP PUT and reports the outcome as a TaskResult. upload()
 * first checks that the file can be read, then getUploadUrl either reuses the URL stored on the
 * item, if it is under four hours old, or asks GroupApi for new upload and download URLs and
 * stores them on the item and the listener. ProgressRequestBody then streams the file in chunks
 * and publishes a percentage to the listener after each chunk. currentItem and currentTask hold
 * the running upload so that cancel() and cancelUpload() can reach it from another caller. Both
 * are cleared when the upload ends.
 */
package com.pelvatix.messaging.core.upload

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.media.FileManager
import com.pelvatix.messaging.core.api.models.LinkDataRequest
import com.pelvatix.messaging.core.api.models.MediaUrls
import com.pelvatix.messaging.core.ott.group.GroupApi
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.BufferedSink
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Response

class UploadTask : KoinComponent {

    private val groupApi: GroupApi by inject()
    private val fileMgr: FileManager by inject()

    companion object {
        // This is the larger of the two chunk sizes getBufferSize can return. The smaller one is
        // half of it, 32768 bytes.
        private const val MEDIA_BUFFER_SIZE = 65536
        private const val S3_ERROR_403 = HttpURLConnection.HTTP_FORBIDDEN
        private const val S3_ERROR_RANGE_START = 400
        private const val S3_ERROR_RANGE_END = 499
        private const val PERCENTAGE = 100
        // The age of the stored URL is measured from item.uploadUrlCreationTime. A URL whose age
        // equals this limit still counts as valid.
        private const val UPLOAD_URL_EXPIRY_TIME = 14400000 // 4 hours
        // The file length is divided by this value to pick a chunk size.
        private const val PROGRESS_INTERVALS = 30

        private fun logHttpUpload(msg: String) {
            VZMLogger.d("http.up:", msg)
        }
    }

    /**
     * This is kept as a builder rather than a built client. Each upload() builds a new client from
     * it.
     */
    private val client = OkHttpClient.Builder().readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS).connectTimeout(30, TimeUnit.SECONDS)

    private var bufferSize = 0
    private var listener: UploadTaskListener? = null
    /**
     * This is non-null only while upload() runs, so that cancelUpload can match and flag the item.
     */
    private var currentItem: UploadItem? = null
    /**
     * This is set only while execute() is blocking, so cancel() has a call to abort.
     */
    private var currentTask: Call? = null


    /**
     * upload() maps each outcome to one of these: a missing or unreadable file, a 403 on the URL
     * request and other 4xx PUT responses are permanent. A 403 or non-4xx status on the PUT is
     * temporary. IOExceptions are network failures, and any other exception retries next session.
     */
    enum class TaskResult {
        SUCCESS, NETWORK_FAILURE, RETRY_ON_NEXT_SESSION,
        TEMP_FAILURE, PERM_FAILURE
    }

    /**
     * This is the PUT body. It reports the file's full length up front and writes the bytes in
     * bufferSize chunks.
     */
    inner class ProgressRequestBody(
        private val file: File,
        private val bufferSize: Int,
        private val item: UploadItem, private val progress: FileTransferProgress
    ) : RequestBody() {

        override fun contentType(): MediaType? {
            return item.mimeType.toMediaTypeOrNull()
        }

        override fun contentLength(): Long {
            return file.length()
        }

        @Throws(IOException::class)
        override fun writeTo(sink: BufferedSink) {
            val fileLength: Long = file.length()
            val buffer = ByteArray(bufferSize)
            val inputStream = FileInputStream(file)
            var read: Int
            var uploadedBytes: Long = 0
            inputStream.use {
                while ((it.read(buffer).also { read = it }) != -1) {
                    uploadedBytes += read.toLong()
                    sink.write(buffer, 0, read)
                    // Multiplying before dividing keeps integer precision. For example, 65536 of
                    // 1,000,000 bytes gives 6553600 / 1000000 = 6%. An empty file never reaches
                    // this line, because the first read returns -1, so fileLength is never zero
                    // here.
                    progress.percentage = (PERCENTAGE * uploadedBytes / fileLength).toInt()
                    // State 1 is the same state the progress object was created with in upload().
                    updateFileTransfer(progress, 1)
                    if (VZMLogger.IS_DEBUG_ENABLED) {
                        val msg =
                            "$uploadedBytes/$fileLength) -> progress = " + progress.percentage + "% "
                        VZMLogger.debug("um.progress." + item.messageId + ": " + msg)
                    }
                    // The cancel flag is checked only after a chunk has been written, so at most
                    // one more chunk goes out after cancelUpload.
                    if (item.isCancelled) {
                        if (VZMLogger.IS_DEBUG_ENABLED) {
                            VZMLogger.debug("um.msg.send." + item.messageId + ": upload cancelled")
                        }
                        break
                    }
                }
            }
        }
    }

    private fun getBufferSize(mediaSize: Long): Int {
        // For example, 3,000,000 / 30 = 100,000, which is at least 32768, so the result is 65536.
        // For 600,000 / 30 = 20,000 the result is 32768. The switch happens at 983,040 bytes.
        val size = (mediaSize / PROGRESS_INTERVALS).toInt()
        return if (size >= MEDIA_BUFFER_SIZE / 2) MEDIA_BUFFER_SIZE else MEDIA_BUFFER_SIZE / 2
    }

    private suspend fun getMediaUrl(
        msgId: Long, fileType: String, fileSize: Long, fileName: String
    ): Response<MediaUrls> {
        val body = LinkDataRequest(fileType, fileSize, fileName, "FileShare")
        // The response is returned as-is. Its success or failure is judged by getUploadUrl.
        val response = groupApi.getMediaUrls(body)
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("um.msg.send." + msgId + ": response = " + response.body())
        }
        return response
    }

    private suspend fun getUploadUrl(file: File, item: UploadItem): Pair<String?, TaskResult> {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("um.msg.send." + item.messageId + ": getUploadUrl = " + file)
        }
        var uploadUrl = item.uploadServerUrl
        // Reusing a fresh URL skips the network call and keeps the download URL already stored on
        // the item.
        if (uploadUrl != null && isValidUploadUrl(item)) {
            // If we have a valid upload URL return that.
            return Pair(uploadUrl, TaskResult.SUCCESS)
        }
        //Make a request to get the upload URL.
        val response = getMediaUrl(item.messageId, item.mimeType, file.length(), file.name)
        val result: Pair<String?, TaskResult>
        if (response.isSuccessful) {
            // A successful response with no body throws here. upload() catches that as a general
            // Exception and returns RETRY_ON_NEXT_SESSION.
            val mediaUrls = response.body()!!
            uploadUrl = mediaUrls.uploadURL
            item.uploadServerUrl = uploadUrl
            item.downloadUrl = mediaUrls.downloadURL
            listener?.updateServerUrl(item, uploadUrl, mediaUrls.downloadURL)
            result = Pair(uploadUrl, TaskResult.SUCCESS)
        } else {
            if (VZMLogger.IS_DEBUG_ENABLED) {
                val msg = "Failed to fetch url. statusCode=" + response.code() + " body=" +
                        response.body()
                VZMLogger.debug("um.msg.send." + item.messageId + ": msg = " + msg)
            }
            // A 403 on the URL request is treated as permanent, unlike a 403 on the PUT itself,
            // which upload() treats as temporary.
            result = if (response.code() == S3_ERROR_403) {
                Pair(null, TaskResult.PERM_FAILURE)
            } else {
                Pair(null, TaskResult.RETRY_ON_NEXT_SESSION)
            }
        }
        return result
    }

    private fun isValidUploadUrl(item: UploadItem): Boolean {
        val uploadUrl = item.uploadServerUrl
        if (uploadUrl.isNullOrEmpty()) {
            return false
        }
        // This throws if the URL is set but its creation time is null. upload() turns that into
        // RETRY_ON_NEXT_SESSION.
        return (System.currentTimeMillis() - item.uploadUrlCreationTime!!
                <= UPLOAD_URL_EXPIRY_TIME)
    }

    private fun updateFileTransfer(progress: FileTransferProgress, response: Int) {
        // The state is set before publishing so the listener sees it on the same object.
        progress.state = response
        listener?.publishProgress(progress)
    }

    /**
     * Cancel the active upload
     */
    fun cancel() {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("um.msg.send." + currentItem?.messageId + ": cancel()")
        }
        // Unlike cancelUpload, this does not set the item's cancel flag. It only aborts the
        // network call.
        currentTask?.cancel()
    }

    /**
     * Flag the current upload item as cancelled if the messageId matches it,
     * then cancel the active call.
     *
     * @param messageId
     */
    fun cancelUpload(messageId: Long) {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("um.msg.send." + currentItem?.messageId + ": cancelUpload(" + messageId + ")")
        }
        // The flag is set only when the id matches, but the active call is cancelled either way.
        if (currentItem?.messageId == messageId) {
            currentItem?.isCancelled = true
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("um.msg.send." + messageId + ": cancel flag set")
            }
        }
        currentTask?.cancel()
    }

    fun isCurrentItem(messageId: Long): Boolean {
        return currentItem?.messageId == messageId
    }

    fun setUploadTaskListener(listener: UploadTaskListener) {
        this.listener = listener
    }

    suspend fun upload(item: UploadItem): TaskResult{

        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("um.msg.send." + item.messageId + ": uploading  ")
        }

        // This is set before any work so a cancelUpload during the URL request can already flag
        // the item.
        currentItem = item
        val messageId = item.messageId
        val file = File(item.sourceFilePath)
        var response: okhttp3.Response? = null
        val progress = FileTransferProgress(
            Type.UPLOAD, item.attachmentId,
            messageId, state = 1
        )
        try {
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("um.msg.send." + messageId + ": uploading file = " + file)
            }
            // An unreadable file fails permanently without any network request. The finally block
            // still publishes state 3.
            if(!fileMgr.canRead(file)){
                if(VZMLogger.IS_ERROR_ENABLED){
                    VZMLogger.error("um.msg.send." + messageId + ": " + file + " doesn't exist")
                }
                return TaskResult.PERM_FAILURE
            }
            val (url, result) = getUploadUrl(file, item)
            // Upload URL was not present or invalid.
            // So return the result received from  make-url api call above.
            url ?: return result
            // This is reached only when a URL exists, whether reused or freshly fetched.
            val builder = Request.Builder()
            // The chunk size is recomputed for each upload and stored in a field shared by the
            // instance.
            bufferSize = getBufferSize(file.length())
            builder.put(ProgressRequestBody(file, bufferSize, item, progress))
            builder.url(url)

            if (VZMLogger.IS_DEBUG_ENABLED) {
                val logger = HttpLoggingInterceptor {
                    logHttpUpload(it)
                }
                logger.setLevel(HttpLoggingInterceptor.Level.HEADERS)
                client.addNetworkInterceptor(logger)
            }

            // currentTask is published before the blocking execute() so cancel() can abort it. An
            // aborted call surfaces as an IOException.
            val newCall = client.build().newCall(builder.build())
            currentTask = newCall
            response = newCall.execute()
            currentTask = null

            if (VZMLogger.IS_INFO_ENABLED) {
                VZMLogger.info("um.msg.send." + messageId + ": response = " + response.code)
            }
            val statusCode = response.code
            // Only an exact 200 counts as success, so any other 2xx falls to the else branch as
            // TEMP_FAILURE. The 403 branch comes before the 4xx range, so 403 is temporary while
            // other 4xx codes are permanent.
            return when (statusCode) {
                HttpURLConnection.HTTP_OK -> {
                    TaskResult.SUCCESS
                }
                S3_ERROR_403 -> {
                    TaskResult.TEMP_FAILURE
                }
                in S3_ERROR_RANGE_START..S3_ERROR_RANGE_END -> {
                    TaskResult.PERM_FAILURE
                }
                else -> {
                    TaskResult.TEMP_FAILURE
                }
            }
        } catch (e: IOException) {
            // This covers timeouts and calls aborted through cancel() or cancelUpload().
            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.error("um.msg.send." + messageId + ": error = " + e.message, e)
            }
            currentTask = null
            return TaskResult.NETWORK_FAILURE
        } catch (e : Exception){
            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.error("um.msg.send." + messageId + ": error = " + e.message, e)
            }
            currentTask = null
            return TaskResult.RETRY_ON_NEXT_SESSION
        } finally {
            // This runs on every exit, including early returns, so the listener always receives a
            // final state of 3.
            updateFileTransfer(progress, 3)
            try {
                response?.close()
            } catch (ignore: Exception) {
            }
            // After this, cancelUpload and isCurrentItem no longer match this item.
            currentItem = null
        }
    }
}
