/*
 * Turns a chosen attachment type into the matching picker launch and passes the picked content
 * URIs back through a callback. AttachmentSelector registers every activity-result launcher and
 * permission state on each composition and then branches on the picker type. When the needed
 * permission is already granted, it launches the picker at once. Otherwise it requests the
 * permission in a SideEffect, and that permission's callback launches the picker after a grant.
 * performAddAttachments appends picked URIs as LOADING AttachmentData to a shared snapshot list
 * until MAX_ATTACHMENT_SELECTION_COUNT is reached, showing a toast when the cap blocks items.
 */
package com.pelvatix.messaging.ui.messages.v2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.LocalContext
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.ui.PhotoAlbumActivity
import com.pelvatix.messaging.ui.components.composer.v2.AttachmentData
import com.pelvatix.messaging.ui.components.composer.v2.AttachmentState
import com.pelvatix.messaging.ui.gif.rememberGiphyLauncherActivityResult
import com.pelvatix.messaging.ui.messages.picker.ContactPicker
import com.pelvatix.messaging.ui.messages.picker.FilePickerContract
import com.pelvatix.messaging.ui.messages.picker.PhotoCameraPickerContract
import com.pelvatix.messaging.ui.messages.picker.VideoCameraPickerContract
import com.pelvatix.messaging.ui.model.AttachmentSelectorType
import com.pelvatix.messaging.ui.util.ProgressBar
import com.pelvatix.messaging.ui.util.showToastMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Upper bound on the list size that performAddAttachments enforces; with 8 already attached and 5
 * URIs picked, only 2 are added.
 */
const val MAX_ATTACHMENT_SELECTION_COUNT = 10


/**
 * Registers launchers and permission states, then starts the picker for picker straight from
 * composition, or, when a permission is missing, requests it inside a SideEffect so the request
 * runs after the composition commits.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalPermissionsApi::class)
@Composable
fun AttachmentSelector(
    picker: AttachmentSelectorType,
    onSelect: () -> Unit,
    onAddedAttachment: (attachedUris: List<Uri>) -> Unit
) {
    val context = LocalContext.current
    val model = LocalChatMessageViewModel.current
    // onSelect runs once per distinct picker value rather than on every recomposition, since
    // LaunchedEffect restarts only when its key changes.
    LaunchedEffect(picker) {
        onSelect()
    }
    // True while a GIF download runs; it drives the ProgressBar below and is cleared when the
    // download finishes or the bar is dismissed.
    val uploading = remember {
        mutableStateOf(false)
    }

    // Contracts are held in remembered state so the launchers below get the same contract instance
    // across recompositions.
    val photoCameraContractState = remember {
        mutableStateOf(PhotoCameraPickerContract())
    }

    val videoCameraContractState = remember {
        mutableStateOf(VideoCameraPickerContract())
    }

    val cameraPickerLauncher = rememberLauncherForActivityResult(
        contract = photoCameraContractState.value
    ) {
        // A null result, such as a cancelled capture, adds nothing; otherwise the single URI is
        // forwarded as a one-item list.
        it?.let { it1 ->
            onAddedAttachment(listOf(it1))
        }
    }

    val videoPickerLauncher = rememberLauncherForActivityResult(
        contract = videoCameraContractState.value
    ) {
        it?.let { it1 ->
            onAddedAttachment((listOf(it1)))
        }
    }

    // The grant callback starts the camera, so a grant obtained by the request in the CAMERA
    // branch still opens it without a second selection.
    val cameraPickerPermissionState =
        rememberPermissionState(
            permission = android.Manifest.permission.CAMERA,
            onPermissionResult = {
                if (it) {
                    cameraPickerLauncher.launch(Unit)
                }
            }
        )

    // Asks for the same CAMERA permission as the photo state, but its grant callback starts video
    // recording instead.
    val videoPickerPermissionState =
        rememberPermissionState(
            permission = android.Manifest.permission.CAMERA,
            onPermissionResult = {
                if (it) {
                    videoPickerLauncher.launch(Unit)
                }
            }
        )

    // Same null-filtering as the camera launchers: a picked contact URI is forwarded as a one-item
    // list.
    val contactPickerLauncher1 = rememberLauncherForActivityResult(
        contract = ContactPicker()
    ) {
        it?.let {
            onAddedAttachment(listOf(it))
        }
    }

    // Unlike the camera contracts, this one is created anew on every composition; its result is
    // already a list of URIs and is forwarded unchanged.
    val fileContract = FilePickerContract()
    val fileContractResult =
        rememberLauncherForActivityResult(fileContract) { uri ->
            onAddedAttachment(uri)
        }

    val contactPickerPermissionState =
        rememberPermissionState(
            permission = android.Manifest.permission.READ_CONTACTS,
            onPermissionResult = {
                if (it) {
                    // The contacts MIME type is the launch input, matching the direct launch in
                    // the VCARD branch.
                    contactPickerLauncher1.launch(ContactsContract.Contacts.CONTENT_TYPE)
                }
            }
        )

    // Shows a progress overlay while uploading is set; dismissing it clears the flag.
    if (uploading.value) {
        ProgressBar {
            uploading.value = false
        }
    }
    // Shared by both gallery branches; URIs returned by the album go straight to
    // onAddedAttachment.
    val photoAlbumActResultLauncher = photoAlbumActivityResultLauncher(onAddedAttachment)
    // The first callback mirrors the GIF fetch state into uploading; a finished download adds its
    // URI and then clears the flag.
    val giphyMedia = rememberGiphyLauncherActivityResult({
        uploading.value = it
    }, onGifDownloaded = {
        if (VZMLogger.IS_INFO_ENABLED) {
            VZMLogger.info("Gif File downloaded")
        }
        onAddedAttachment(listOf(it))
        uploading.value = false
    })

    // Opens the album only when every entry in the result map is granted; for example, two
    // requested with one denied gives 1 != 2, so nothing opens.
    val permissionsState =
        rememberMediaPermissionState(
            onResult = { permissions ->
                if (permissions
                        .filter { it.value } // Filter only granted permissions
                        .size ==
                    permissions.values.size
                ) { // compare granted and accepted permissions list size
                    photoAlbumActResultLauncher.launch(Intent(context, PhotoAlbumActivity::class.java))
                }
            }
        )

    // Single storage permission used below API 33, where the grouped media state is not consulted.
    val galleryPermissionState =
        rememberPermissionState(
            permission = android.Manifest.permission.READ_EXTERNAL_STORAGE,
            onPermissionResult = {
                if (it) {
                    photoAlbumActResultLauncher.launch(Intent(context, PhotoAlbumActivity::class.java))
                }
            }
        )

    // Recomputed only when a permission status changes; an empty permission group also counts as
    // granted because 0 == 0.
    val allPermissionsGranted by remember {
        derivedStateOf {
            permissionsState.permissions.filter { it.status == PermissionStatus.Granted }.size == permissionsState.permissions.size
        }
    }

    when (picker) {
        AttachmentSelectorType.GALLERY -> {
            // From API 33 the grouped media permissions decide; below it the single storage read
            // permission does.
            if(isPhotoPickerAvailable()){
                if (allPermissionsGranted) {
                    photoAlbumActResultLauncher.launch(Intent(context, PhotoAlbumActivity::class.java))
                } else {
                    SideEffect {
                        permissionsState.launchMultiplePermissionRequest()
                    }
                }
            } else {
                when (galleryPermissionState.status) {
                    PermissionStatus.Granted -> {
                        photoAlbumActResultLauncher.launch(Intent(context, PhotoAlbumActivity::class.java))
                    }
                    is PermissionStatus.Denied -> {
                        SideEffect {
                            galleryPermissionState.launchPermissionRequest()
                        }
                    }
                }
            }
        }
        AttachmentSelectorType.CAMERA -> {
            when (cameraPickerPermissionState.status) {
                PermissionStatus.Granted -> {
                    cameraPickerLauncher.launch(Unit)
                }
                is PermissionStatus.Denied -> {
                    SideEffect {
                        cameraPickerPermissionState.launchPermissionRequest()
                    }
                }
            }
        }
        AttachmentSelectorType.VIDEO_RECORD -> {
            when (cameraPickerPermissionState.status) {
                PermissionStatus.Granted -> {
                    videoPickerLauncher.launch(Unit)
                }
                is PermissionStatus.Denied -> {
                    SideEffect {
                        videoPickerPermissionState.launchPermissionRequest()
                    }
                }
            }
        }

        // GIF selection needs no runtime permission here and launches directly.
        AttachmentSelectorType.GIF -> {
            giphyMedia.launch()
        }

        AttachmentSelectorType.FILE -> {
            // The allowed MIME types become the picker input; the cast throws if the provided
            // model is not a ChatMessagesViewModel.
            fileContractResult.launch((model as ChatMessagesViewModel).getAllowedFileMimeTypes())
        }

        AttachmentSelectorType.VCARD -> {
            when (contactPickerPermissionState.status) {
                PermissionStatus.Granted -> {
                    contactPickerLauncher1.launch(ContactsContract.Contacts.CONTENT_TYPE)
                }

                is PermissionStatus.Denied -> {
                    SideEffect {
                        contactPickerPermissionState.launchPermissionRequest()
                    }
                }

            }
        }
        else -> {
            // No action for other selector types
        }
    }
}

/**
 * True only from API 33 (TIRAMISU) onward.
 */
private fun isPhotoPickerAvailable(): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        true
    } else {
        false
    }
}

/**
 * hide() is a suspending call that animates the sheet, so it runs in a coroutine on the given
 * scope.
 */
fun hideAttachmentPicker(scope: CoroutineScope, bottomSheetState: ModalBottomSheetState) {
    scope.launch {
        bottomSheetState.hide()
    }
}

/**
 * attachedUris contains list of uri received from picker.
 * data are added to [attachments] and if
 * total attached content exceeds [MAX_ATTACHMENT_SELECTION_COUNT] then additional items are ignored
 * and toast is shown to indicate limit reached
 */
fun performAddAttachments(attachments: SnapshotStateList<AttachmentData>, attachedUris: List<Uri>, context: Context) {
    // The outer check covers an already full list, and the inner check runs per URI so a batch
    // stops exactly at the cap; for example, 9 attached plus 3 picked adds one, then shows the
    // toast.
    if (attachments.size < MAX_ATTACHMENT_SELECTION_COUNT) {
        attachedUris.forEach {
            if (attachments.size < MAX_ATTACHMENT_SELECTION_COUNT) {
                attachments.add(toAttachmentMetaData(it))
            } else {
                // limit is set to max attachment
                showToastMessage(context, context.getString(com.pelvatix.messaging.sdk.ui.R.string.attachment_limit_reached))
                // Leaves the whole function, dropping the remaining URIs, so the toast appears
                // once per batch.
                return
            }
        }
    } else {
        // already exceeded limit
        showToastMessage(context, context.getString(com.pelvatix.messaging.sdk.ui.R.string.attachment_limit_reached))
    }
}

/**
 * Each new entry starts in LOADING with data null, holding only the picked URI.
 */
fun toAttachmentMetaData(it: Uri): AttachmentData {
    return AttachmentData(uri = it, state = AttachmentState.LOADING, data = null)
}
