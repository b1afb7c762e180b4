/*
 * Lets a Compose screen open GiphyPickerActivity and, when a GIF URL comes back, download it
 * through GifViewModel and report the local URI. The composable registers an activity result
 * launcher whose callback checks connectivity, turns the progress callback on before the download
 * and passes the saved URI on. The remembered wrapper only starts the picker.
 */
package com.pelvatix.messaging.ui.gif

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import android.app.Activity
import android.net.Uri
import android.widget.Toast
import java.io.IOException
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.ui.R
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

class GiphyLauncherActivityResult(
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context
) {
    fun launch() {
        launcher.launch(Intent(context, GiphyPickerActivity::class.java))
    }
}

@Composable
fun rememberGiphyLauncherActivityResult(
    onUpdateDownloadedState: (Boolean) -> Unit,
    onGifDownloaded: (Uri) -> Unit,
    model: GifViewModel = koinViewModel()
): GiphyLauncherActivityResult {

    val scope = rememberCoroutineScope()
    // Until the flow emits, the device counts as connected, because the shared flow replays
    // nothing to new collectors.
    val isConnected = model.isConnected.collectAsState(initial = true)
    val context = LocalContext.current

    // launcher that downloads the picked GIF
    val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
        val data: Intent? = it.data
        // A cancelled pick, or a result without an Intent, does nothing.
        if(it.resultCode == Activity.RESULT_OK && data != null){
            // A missing SELECTED_GIF_KEY extra gives null, which later skips the download without
            // showing any message.
            val selectedUri = data?.extras?.getString(GiphyPickerActivity.SELECTED_GIF_KEY)
            VZMLogger.debug("MessageComposer", "selectedUri $selectedUri")
            // The work runs in the composition's scope, so it is cancelled if this composable
            // leaves the composition.
            scope.launch {
                // When offline, only a message is shown and onUpdateDownloadedState is not
                // called.
                if (!isConnected.value) {
                    Toast.makeText(context, context.getText(R.string.vzm_no_internet), Toast.LENGTH_SHORT).show()
                }
                else if (selectedUri != null) {
                    onUpdateDownloadedState.invoke(true)
                    val downloadedUri = try {
                        model.downloadAndSaveGif(context, selectedUri)
                    } catch (ex: IOException) {
                        // A failed download or copy ends the progress and sends nothing.
                        onUpdateDownloadedState.invoke(false)
                        // The same no-internet message is shown for any IOException, whether it
                        // comes from opening the URL or from saving the file.
                        Toast.makeText(context, context.getText(R.string.vzm_no_internet), Toast.LENGTH_SHORT).show()
                        return@launch
                    }
                    onGifDownloaded.invoke(downloadedUri)
                }
            }
        }
    }

    // Create and remember a GiphyLauncherActivityResult instance
    return remember(context, launcher) {
        GiphyLauncherActivityResult(launcher, context)
    }
}
