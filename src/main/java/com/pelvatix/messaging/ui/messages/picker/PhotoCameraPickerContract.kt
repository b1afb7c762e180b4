package com.pelvatix.messaging.ui.messages.picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import com.pelvatix.messaging.common.util.StorageWrapper

/**
 * Holds the output location chosen in createIntent so parseResult can return it. The camera app
 * writes the photo there and its result intent does not carry the location.
 */
class PhotoCameraPickerContract : ActivityResultContract<Unit, Uri?>() {
    override fun createIntent(context: Context, input: Unit): Intent {
        // Each launch gets a new temporary file and replaces the previous uri.
        uri = StorageWrapper.getTmpFileUri(context, IMAGE_PREFIX, EXTENSION)
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // Null when the capture is cancelled or fails. The result intent is ignored.
        return uri.takeIf { resultCode == Activity.RESULT_OK }
    }

    companion object {
        const val EXTENSION = ".png"
        const val IMAGE_PREFIX = "vzm_img"

        // Kept here rather than in the instance, so the contract made anew when the activity is
        // recreated while the camera app is open still returns the photo.
        var uri: Uri? = null
    }
}
