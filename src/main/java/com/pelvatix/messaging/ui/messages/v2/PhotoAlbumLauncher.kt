/*
 * Provides two remembered Compose helpers for adding media. The first is a launcher that starts an
 * activity for result and turns the returned selection into Uri values for onAddedAttachment. The
 * second is a permission state that requests image and video read access together.
 */
package com.pelvatix.messaging.ui.messages.v2

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.rememberMultiplePermissionsState

@Composable
fun photoAlbumActivityResultLauncher(
    onAddedAttachment: (List<Uri>) -> Unit,
): ManagedActivityResultLauncher<Intent, ActivityResult> {
    return rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) {
        // Any result other than RESULT_OK is ignored, so a cancelled pick never reaches
        // onAddedAttachment.
        if (it.resultCode == RESULT_OK) {
            // The selection arrives as a string list under this extras key. If the intent, extras
            // or key is absent, sel is null and nothing is delivered. An empty list is still
            // passed on.
            val sel = it.data?.extras?.getStringArrayList("selected_media_result")
                ?.map { Uri.parse(it) }?.toList()
            sel?.let {
                onAddedAttachment(it)
            }
        }
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun rememberMediaPermissionState(onResult: (Map<String, Boolean>) -> Unit = {}): MultiplePermissionsState {
    // onResult receives a map from each of these two permission names to whether it was granted.
    return rememberMultiplePermissionsState(
        listOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
        ), onPermissionsResult = onResult
    )
}
