/*
 * Lets an activity get one image, either from the gallery or from the camera, and passes its
 * content URI to the callback. Constructing the picker adds it as a lifecycle observer. In
 * onCreate it registers three result launchers under fixed keys, so the public methods work only
 * after that. The camera path asks for permission, creates a new cache file exposed through
 * FileProvider, and then runs the take-picture contract. That file's URI sits in pendingImageUri
 * and is saved with the activity state, so a recreated activity can still deliver it.
 */
package com.pelrarex.Base.presentationlogic.util

import android.Manifest
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.io.File

class ImagePicker(
    private val activity: FragmentActivity,
    private val onImagePickerResult: (imageUri: Uri) -> Unit
) : DefaultLifecycleObserver {

    companion object {
        const val TELE_HEALTH_FOLDER = "telehealth"
        const val IMAGE_PICKER_GALLERY = "IMAGE_PICKER_GALLERY"
        const val IMAGE_PICKER_CAMERA = "IMAGE_PICKER_CAMERA"
        const val CAMERA_FOR = "CAMERA_FOR"
        const val TELE_HEALTH_CAMERA = "TELE_HEALTH_CAMERA"
    }

    /**
     * Lateinit and assigned in onCreate, so calling either public method before the activity's
     * onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var getImageContent: ActivityResultLauncher<String>
    private lateinit var requestCameraPermission: ActivityResultLauncher<String>
    private lateinit var takePictureLauncher: ActivityResultLauncher<Uri>
    /**
     * Switched to the tele-health folder by requestPermissionAndTakePicture, and that value stays
     * for every later capture.
     */
    private var cameraDir = File(activity.cacheDir, "camera")
    private var pendingImageUri: Uri? = null

    init {
        // Launchers registered against the owner must be registered before it reaches STARTED, so
        // the picker has to be built before then.
        activity.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Fixed keys and the saved camera URI let the instance of a recreated activity receive the
        // result that the camera or gallery app returns to it.
        pendingImageUri = activity.savedStateRegistry.consumeRestoredStateForKey(IMAGE_PICKER_CAMERA)?.getParcelable(IMAGE_PICKER_CAMERA)
        // The provider is read when the activity saves state, so it stores whatever URI is pending
        // at that moment, or null.
        activity.savedStateRegistry.registerSavedStateProvider(IMAGE_PICKER_CAMERA) { bundleOf(IMAGE_PICKER_CAMERA to pendingImageUri) }
        requestCameraPermission = activity.activityResultRegistry.register(
            "requestCameraPermission",
            owner,
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                cameraDir.mkdirs()
                // Millisecond timestamp names keep captures from overwriting one another.
                val imageFile = File(cameraDir, "${System.currentTimeMillis()}.jpg")
                // The authority must match a FileProvider declared for this package whose paths
                // cover the folder, or getUriForFile throws IllegalArgumentException.
                val imageUri = FileProvider.getUriForFile(
                    activity,
                    "${activity.packageName}.provider",
                    imageFile
                )
                // Stored before launching because the take-picture callback only receives a
                // success flag, not the file.
                pendingImageUri = imageUri
                takePictureLauncher.launch(imageUri)
            }
        }

        getImageContent = activity.activityResultRegistry.register(
            "getImageContent",
            owner,
            ActivityResultContracts.GetContent()
        ) { uri ->
            if (uri != null) onImagePickerResult(uri)
        }

        takePictureLauncher = activity.activityResultRegistry.register(
            "takePicture",
            owner,
            ActivityResultContracts.TakePicture()
        ) { success ->
            if (success) {
                // On failure or cancel the callback is not called and the file is left as is.
                pendingImageUri?.let { imageUri ->
                    onImagePickerResult(imageUri)
                }
            }
        }
    }

    fun requestPermissionAndTakePicture(cameraType: String? = null) {
        // Null, blank or other types leave the folder unchanged.
        if (cameraType?.isNotBlank() == true) {
            // Tele-health pictures are kept in their own cache folder
            if (cameraType == TELE_HEALTH_CAMERA) {
                cameraDir = File(activity.cacheDir, TELE_HEALTH_FOLDER)
            }
        }

        // A denied permission ends the flow silently.
        requestCameraPermission.launch(Manifest.permission.CAMERA)
    }

    fun selectImage() {
        getImageContent.launch("image/*")
    }

}
