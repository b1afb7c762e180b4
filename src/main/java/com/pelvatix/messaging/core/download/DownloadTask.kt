/*
 * Downloads one media item over HTTP with OkHttp, saves it through the injected FileManager, and
 * publishes progress events to MediaProgressStateFlow while the bytes are read. downloadMedia
 * builds a new client for each call and adds a network interceptor that wraps the response body in
 * ProgressResponseBody. It runs the call synchronously and stores it in currentTask so cancel()
 * can abort it. The wrapping source reports percentages through updateFileTransfer, which drops
 * repeated values by comparing them with lastProgressPercentage. Each download ends in
 * ResultSuccess with the file Uri or ResultFailure with an ApiError.
 */
package com.pelvatix.messaging.core.download

import android.net.Uri
import com.pelvatix.messaging.common.ApiError
import com.pelvatix.messaging.common.Result
import com.pelvatix.messaging.common.ResultFailure
import com.pelvatix.messaging.common.ResultSuccess
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.media.FileManager
import com.pelvatix.messaging.core.MediaProgressStateFlow
import com.pelvatix.messaging.core.upload.FileTransferProgress
import com.pelvatix.messaging.core.upload.Type
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.headersContentLength
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DownloadTask : KoinComponent {

    private val fileMgr: FileManager by inject()

    /**
     * The getter creates a fresh Builder with 30-second timeouts on every access, so interceptors
     * added by one download never carry over to the next.
     */
    private val builder: OkHttpClient.Builder
        get() {
            val builder = OkHttpClient.Builder()
            builder.readTimeout(30, TimeUnit.SECONDS)
            builder.writeTimeout(30, TimeUnit.SECONDS)
            builder.connectTimeout(30, TimeUnit.SECONDS)
            return builder
        }

    /**
     * Holds the in-flight call for cancel(); it is set just before execute and cleared on the
     * HTTP-error, exception and success paths.
     */
    private var currentTask: Call? = null
    /**
     * The last percentage actually emitted; downloadMedia resets it to 0 in its finally block.
     */
    private var lastProgressPercentage = AtomicInteger(0)

    /**
     * Sets the state on the shared event even when nothing is emitted, but emits only when a
     * collector exists and the percentage differs from the last one sent. A copy is emitted
     * because ProgressResponseBody keeps mutating the same event object. For example, reads at 40,
     * 40 and 41 percent emit only 40 and 41.
     */
    suspend fun updateFileTransfer(event: FileTransferProgress, state: Int) {
        event.state = state
        if (MediaProgressStateFlow.progressEvent.subscriptionCount.value > 0 && lastProgressPercentage.get() != event.percentage) {
            MediaProgressStateFlow.progressEvent.emit(event.copy())
            lastProgressPercentage.getAndSet(event.percentage)
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("dm.publish." + event.attachmentId + ":  " + event  + " ")
            }
        }
    }

    /**
     * Cancelling the call makes execute or the body read throw, which downloadMedia's catch block
     * turns into an ApiError with code 1500.
     */
    fun cancel() {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("dm: Cancel the current download task.")
        }
        currentTask?.cancel()
    }

    suspend fun downloadMedia(downloadItem: DownloadItem): Result<Uri, ApiError> {
        val start: Long = System.currentTimeMillis()
        try {
            val event = FileTransferProgress(Type.DOWNLOAD, downloadItem.referenceId)
            // State 1 marks a transfer in progress; state 3 is posted once the body is fully read.
            updateFileTransfer(event, 1)
            val request: Request = Request.Builder()
                .url(downloadItem.url)
                .build()
            // The body is wrapped here so the bytes that saveFileContent reads later pass through
            // the progress-counting source.
            val interceptor = Interceptor { chain ->
                val originalResponse: Response = chain.proceed(chain.request())
                originalResponse.newBuilder()
                    .body(ProgressResponseBody(originalResponse.body!!, event))
                    .build()
            }
            val client: OkHttpClient.Builder = builder
            if (VZMLogger.IS_DEBUG_ENABLED) {
                val logger = HttpLoggingInterceptor { message -> VZMLogger.d("http.dm:", message) }
                logger.level = HttpLoggingInterceptor.Level.HEADERS
                client.addNetworkInterceptor(logger)
            }
            client.addNetworkInterceptor(interceptor)
            val okHttpClient: OkHttpClient = client.build()
            val call = okHttpClient.newCall(request)
            currentTask = call
            // execute blocks the calling thread until the headers arrive, even though this is a
            // suspend function.
            val response = call.execute()
            // use closes the response on every exit, including the early return@use.
            return response.use {
                if (!response.isSuccessful) {
                    if (VZMLogger.IS_ERROR_ENABLED) {
                        VZMLogger.error("dm."+downloadItem.referenceId+": S3 Error "+response.code.toString()+ " "+ response.message)
                    }
                    currentTask = null
                    ResultFailure(
                        ApiError(
                            response.code,
                            response.message
                        )
                    )
                }else {
                    val body = response.body!!
                    val type = body.contentType()
                    // Falls back to a generic binary type when the server sends no Content-Type.
                    val mediaTypeString: String = type?.toString() ?: "application/octet-stream"
                    val fileName = downloadItem.referenceId.toString()
                    val prefix = DownloadType.getPrefix(downloadItem.type)
                    val file: Uri = fileMgr.getFile(
                        mediaTypeString,
                        prefix,
                        fileName
                    )
                    // A zero Content-Length is reported as a failed download.
                    val expectedBytes: Long = response.headersContentLength()
                    // headersContentLength returns -1 when the header is absent, so only an
                    // explicit 0 fails here; code 200 is reported because the HTTP exchange itself
                    // succeeded.
                    if (expectedBytes == 0L) {
                        if (VZMLogger.IS_WARN_ENABLED) {
                            val reason = "0 bytes , x-amz-replication-status=" + response.headers["x-amz-replication-status"]
                            VZMLogger.warn("dm."+downloadItem.referenceId+": failed download $reason ")
                        }
                        return@use ResultFailure(
                            ApiError(
                                200,
                                "0 bytes"
                            )
                        )
                    }
                    // Progress events are emitted during this call, because the byte stream reads
                    // through ProgressResponseBody.
                    fileMgr.saveFileContent(expectedBytes, body.byteStream(), file)
                    currentTask = null
                    ResultSuccess(file)
                }
            }
        } catch (ex: Exception) {
            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.error("dm."+downloadItem.referenceId+": failed message="+ex.message, ex)
            }
            currentTask = null
            // Any exception, including one caused by cancel(), maps to code 1500, with an empty
            // message when the exception has none.
            return ResultFailure(ApiError(1500, ex.message?:""))
        } finally {
            // Resetting to 0 means the next download's events are compared against 0 rather than
            // this download's final percentage.
            lastProgressPercentage.getAndSet(0)
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("dm."+downloadItem.referenceId+": download completed in "+(System.currentTimeMillis() - start)+" ms")
            }
        }

    }

    /**
     * Declared as an inner class so it can call the outer updateFileTransfer; type and length are
     * delegated unchanged to the wrapped body.
     */
    inner class ProgressResponseBody(
        private val responseBody: ResponseBody,
        private val progress: FileTransferProgress
    ) :
        ResponseBody() {
        private var bufferedSource: BufferedSource? = null
        override fun contentType(): MediaType? {
            return responseBody.contentType()
        }

        override fun contentLength(): Long {
            return responseBody.contentLength()
        }

        override fun source(): BufferedSource {
            // Caching the source makes repeated source() calls share one stream and one running
            // byte count.
            if (bufferedSource == null) {
                bufferedSource = source(responseBody.source()).buffer()
            }
            return bufferedSource!!
        }

        private fun source(source: Source): Source {
            return object : ForwardingSource(source) {
                var totalBytesRead = 0L

                @Throws(IOException::class)
                override fun read(sink: Buffer, byteCount: Long): Long {
                    val bytesRead = super.read(sink, byteCount)
                    totalBytesRead += if (bytesRead != -1L) bytesRead else 0
                    val contentLength = responseBody.contentLength()
                    // End of stream always posts state 3, which also covers bodies of unknown
                    // length (-1) that never report a percentage.
                    if (bytesRead == -1L) {
                        runBlocking {
                            updateFileTransfer(progress, 3)
                        }
                    } else if (contentLength != -1L) {
                        // The arithmetic is done in Long before toInt; for example, 2,500 of
                        // 10,000 bytes gives 25. At 100 percent the last chunk posts state 3, and
                        // the end-of-stream call then emits nothing because 100 matches the last
                        // percentage sent.
                        val percentage = (100 * totalBytesRead / contentLength).toInt()
                        progress.percentage = percentage
                        val state: Int = if (percentage >= PERCENTAGE) 3 else 1
                        // runBlocking lets this non-suspending read() call the suspend emit,
                        // stalling the reading thread until emit returns.
                        runBlocking {
                            updateFileTransfer(progress, state)
                        }
                    }
                    return bytesRead
                }
            }
        }
    }

    companion object {
        /**
         * Once a read reaches this percentage, it reports state 3 instead of 1.
         */
        internal const val PERCENTAGE = 100
    }

}
