package com.pelvatix.messaging.ui.gif

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

class GiphyLauncherActivityResult(
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context
) {
    /**
     * Opens GiphyPickerActivity; its result goes to whatever callback was registered with
     * launcher.
     */
    fun launch() {
        launcher.launch(Intent(context, GiphyPickerActivity::class.java))
    }
}
