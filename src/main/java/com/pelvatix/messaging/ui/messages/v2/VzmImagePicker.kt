/*
 * Composable that, when given GALLERY, launches the system content picker for images and passes
 * the chosen Uri, or null if the user cancels, to onImagePicked. CAMERA and NONE do nothing.
 */
package com.pelvatix.messaging.ui.messages.v2

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable

@Composable
fun VzmImagePicker(type: ImageSelectorType, onSelect: () -> Unit, onImagePicked :(Uri?) -> Unit) {

    val pickImageLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.GetContent()) {
        onImagePicked(it)
    }

    when (type) {
        ImageSelectorType.GALLERY -> {
            pickImageLauncher.launch("image/*")
            // onSelect runs right after the launch request, before any result arrives, because the
            // result comes back later through the launcher callback.
            onSelect()
        }

        ImageSelectorType.CAMERA, ImageSelectorType.NONE -> {}
    }
}
