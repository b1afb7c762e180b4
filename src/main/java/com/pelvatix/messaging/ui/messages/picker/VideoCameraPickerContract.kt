/*
 * Launches the system video recorder without giving it an output location, and returns the URI
 * that the recording app hands back.
 */
package com.pelvatix.messaging.ui.messages.picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

class VideoCameraPickerContract : ActivityResultContract<Unit, Uri?>() {

    override fun createIntent(context: Context, input: Unit): Intent {
        return Intent(MediaStore.ACTION_VIDEO_CAPTURE)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // A cancelled capture or a missing result intent yields null.
        return intent?.data.takeIf { resultCode == Activity.RESULT_OK }
    }
}
