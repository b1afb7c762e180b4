/*
 * Exposes network connectivity as a shared flow and copies a GIF from a URL into a new temporary
 * file for the UI. One upstream connectivity collection is shared among all subscribers. The
 * download runs on the IO dispatcher and uses the injected FileManager to write the content.
 */
package com.pelvatix.messaging.ui.gif

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.media.FileManager
import com.pelvatix.messaging.common.network.NetworkMonitor
import com.pelvatix.messaging.common.util.StorageWrapper
import java.io.BufferedInputStream
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GifViewModel(networkMonitor: NetworkMonitor) : ViewModel(), KoinComponent {

    private val fileMgr: FileManager by inject()

    /**
     * With replay 0, a new subscriber gets no cached value and waits for the next emission. The
     * upstream stays active for FLOW_ACTIVE_STREAM_DELAY (500 ms) after the last subscriber
     * leaves, so a quick resubscribe does not restart it.
     */
    val isConnected: Flow<Boolean> = networkMonitor.isConnected.shareIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(
            stopTimeoutMillis = FLOW_ACTIVE_STREAM_DELAY
        ),
        replay = 0
    )

    /**
     * Copies the GIF into a new temp file and returns its URI. An IOException while copying is
     * logged and then thrown to the caller.
     */
    suspend fun downloadAndSaveGif(context: Context, gifPath: String): Uri {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("${GifConstants.TAG} downloadAndSaveGif $gifPath")
        }
        // Reading the URL and writing the file both block, so they run on the IO dispatcher, and
        // the suspending caller resumes with the URI.
        return withContext(Dispatchers.IO) {
            val ext = EXTENSION
            val uri = StorageWrapper.getTmpFileUri(context, IMAGE_PREFIX, ext)

            // Opening the connection happens outside the try, so its failures reach the caller
            val stream = BufferedInputStream(URL(gifPath).openStream())
            try {
                stream.use { inputStream ->
                    fileMgr.saveFileContent(inputStream, uri)
                }
            } catch (ex: IOException) {
                if (VZMLogger.IS_ERROR_ENABLED) {
                    VZMLogger.error("downloadAndSaveGif ${ex.message}", ex)
                }
                throw ex
            } finally {
                stream.close()
            }
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("downloadAndSaveGif saved $uri")
            }
            return@withContext uri
        }
    }

    companion object {
        const val FLOW_ACTIVE_STREAM_DELAY = 500L
        const val IMAGE_PREFIX = "vzm_gif_img"
        const val EXTENSION = ".gif"
    }
}
