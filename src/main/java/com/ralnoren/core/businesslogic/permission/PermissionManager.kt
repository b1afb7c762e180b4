/*
 * Central runtime-permission helper: it checks grants through ContextCompat and device-specific
 * rules, and asks for missing ones through three activity result launchers that initialise
 * registers on a host activity. Each request stores its callback in a field before launching, so
 * initialise must have run with a live activity, and a new request replaces the previous callback.
 * Bulk requests send every key of the permissions map, whose values are the rationale texts. The
 * denied list is then handled one head entry at a time: proceedWithPermissionCallback shows its
 * rationale, okClickCallback asks for it again on its own, and cancelClickCallback skips it. Once
 * proceedWithPermissionCallback finds the list empty, the stored completion callback runs.
 */
package com.ralnoren.core.businesslogic.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ralnoren.core.R
import com.ralnoren.core.businesslogic.utils.RalnoRenActivityLauncher
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.getDeviceModel
import com.ralnoren.core.businesslogic.utils.extensions.hardwareNeedsPermission
import com.ralnoren.core.businesslogic.utils.extensions.isBluetoothPermissionGranted
import com.ralnoren.core.businesslogic.utils.extensions.isCallPhonePermissionGranted
import com.ralnoren.core.businesslogic.utils.extensions.isCameraPermissionGranted
import com.ralnoren.core.businesslogic.utils.extensions.isMicrophonePermissionGranted
import com.ralnoren.core.businesslogic.utils.extensions.isNotificationPermissionGranted
import timber.log.Timber
import java.lang.ref.WeakReference

const val TAG_PERMISSION_RATIONALE_DIALOG = "PermissionRationaleDialog"

class PermissionManager(
    private val context: Context,
    private val activityLauncher: RalnoRenActivityLauncher
) {
    /**
     * Held weakly so the manager does not keep the host activity alive; set in initialise and only
     * null-checked in proceedWithPermissionCallback before a rationale is shown.
     */
    private var activityRef: WeakReference<FragmentActivity>? = null
    /**
     * Completion for the bulk flows, set by the requestAll methods and run by
     * proceedWithPermissionCallback once no denied permissions remain; being lateinit, it is
     * guarded with isInitialized there.
     */
    private lateinit var permissionsCallback: () -> Unit

    // Callback for a single permission on returning
    internal lateinit var singlePermissionCallback: (Boolean) -> Unit

    // Callback for multiple permissions on returning
    internal lateinit var multiplePermissionsCallback: (Map<String, Boolean>) -> Unit

    /**
     * False for direct requests and true only when okClickCallback asks again for a denied
     * permission, so code reading it can tell a rationale retry from a standalone request.
     */
    internal var singleRequest = false
    /**
     * Receives (title, message); with no isInitialized guard, proceedWithPermissionCallback throws
     * UninitializedPropertyAccessException if it reaches the dialog branch before a requestAll
     * method has set it.
     */
    private lateinit var showPermissionRationaleDialog: (String, String) -> Unit

    // Launches a Request for Multiple Permissions and returns into a callback
    // Used in requestAllPermissions method
    private var allPermissionsLauncher: ActivityResultLauncher<Array<String>>? = null

    // Launches a Request for a Single Permissions and returns into a callback
    private var singlePermissionLauncher: ActivityResultLauncher<String>? = null

    // Launches a Request for Multiple Permissions and returns into a callback
    // Used in requestPermission(permissions: Array<String>,callback)
    private var multiplePermissionsLauncher: ActivityResultLauncher<Array<String>>? = null

    // Use to Keep track of permissions denied
    internal val listOfDeniedPermission: ArrayList<String> = arrayListOf()

    // Key: permission. Value: Rationale message.
    internal val permissions = mutableMapOf(
        Manifest.permission.CAMERA to context.getString(R.string.camera_permission_message),
        Manifest.permission.RECORD_AUDIO to context.getString(R.string.microphone_permission_message)
    )

    private val permissionMessages = mutableMapOf(
        Manifest.permission.CAMERA to context.getString(R.string.camera_permission_message),
        Manifest.permission.RECORD_AUDIO to context.getString(R.string.microphone_permission_message)
    )

    /**
     * BLUETOOTH_CONNECT exists from Android 12 (S) and POST_NOTIFICATIONS from Android 13, so they
     * join the bulk request only on those versions.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions[Manifest.permission.BLUETOOTH_CONNECT] =
                context.getString(R.string.bluetooth_permission_message)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions[Manifest.permission.POST_NOTIFICATIONS] =
                context.getString(R.string.notification_permission_message)

            permissionMessages[Manifest.permission.POST_NOTIFICATIONS] =
                context.getString(R.string.notification_permission_message)
        }
    }

    /**
     * Replaces any pending single-permission callback, so only the latest caller is answered;
     * singlePermissionLauncher stays null until initialise has registered it.
     */
    fun requestPermission(permissionName: String, callback: (Boolean) -> Unit) {
        singlePermissionCallback = callback
        singleRequest = false
        activityLauncher.launch(singlePermissionLauncher, permissionName)
        Timber.tag("PermissionManager").i("requestPermission called")
    }

    /** Runtime permissions asked for one at a time, with their manifest names. */
    enum class Permission(val manifestName: String) {
        CAMERA(Manifest.permission.CAMERA),
        MICROPHONE(Manifest.permission.RECORD_AUDIO)
    }

    fun hasPermission(whichPermission: String): Boolean = hasPermissionGranted(whichPermission)

    /** Asks for [permission] on behalf of [fragment] (not while it is detached). */
    fun requestPermission(permission: Permission, fragment: Fragment, callback: (Boolean) -> Unit) {
        // When the fragment is not added the call does nothing and callback is never invoked.
        if (fragment.isAdded) requestPermission(permission.manifestName, callback)
    }

    /**
     * Same pattern as the single overload: the callback field is replaced and singleRequest
     * cleared, then the array goes out through multiplePermissionsLauncher.
     */
    fun requestPermission(permissionName: Array<String>, callback: (Map<String, Boolean>) -> Unit) {
        multiplePermissionsCallback = callback
        singleRequest = false
        activityLauncher.launch(multiplePermissionsLauncher, permissionName)
        Timber.tag("PermissionManager").i("requestPermission called")
    }

    /**
     * Portal devices need both microphone and CALL_PHONE; every other model needs only the
     * microphone.
     */
    fun checkMinimumMeetingPermissionsGranted(): Boolean {
        return when (getDeviceModel()) {
            is DeviceModel.Portal -> {
                isMicrophonePermissionGranted(context = context) && isCallPhonePermissionGranted(context = context)
            }

            else -> isMicrophonePermissionGranted(context = context)
        }
    }

    /**
     * Answers at once when reading images is already allowed, else asks for it (READ_MEDIA_IMAGES
     * from Android 13, READ_EXTERNAL_STORAGE before) through the launchers set up in initialise.
     */
    fun checkAndAskMediaPermission(activity: WeakReference<FragmentActivity>, callback: (Boolean) -> Unit) {
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
        if (hasPermissionGranted(permission)) {
            callback(true)
        } else {
            requestPermission(permission, callback)
        }
    }

    /**
     * Any result other than PERMISSION_GRANTED, including denied, yields false.
     */
    fun hasPermissionGranted(whichPermission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            context, whichPermission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * AndroidX requires registerForActivityResult to run before the activity reaches STARTED, so
     * this call belongs early in the activity's creation.
     */
    fun initialise(fragmentActivity: WeakReference<FragmentActivity>) {
        Timber.tag("PermissionManager")
            .i("initialising Permission Manager result APIs")
        activityRef = fragmentActivity

        // Old launchers are unregistered first, so initialising again with a new activity drops
        // the callbacks bound to the previous one instead of stacking them.
        allPermissionsLauncher?.let {
            Timber.tag("PermissionManager")
                .i("clearing allPermissionsLauncher to release the underlying result callback, and any references captured within it.")
            it.unregister()
        }
        singlePermissionLauncher?.let {
            Timber.tag("PermissionManager")
                .i("clearing singlePermissionLauncher to release the underlying result callback, and any references captured within it.")
            it.unregister()
        }
        multiplePermissionsLauncher?.let {
            Timber.tag("PermissionManager")
                .i("clearing multiplePermissionsLauncher to release the underlying result callback, and any references captured within it.")
            it.unregister()
        }
        // If the weak reference is already empty, the safe call skips registration and the
        // launcher stays null; the inner !! is evaluated only after the receiver proved non-null.
        allPermissionsLauncher =
            activityRef?.get()?.registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions(),
                AllPermissionsResultListener(this, activityRef?.get()!!)
            )
        multiplePermissionsLauncher =
            activityRef?.get()?.registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions(),
                MultiplePermissionsResultListener(this, activityRef?.get()!!)
            )
        singlePermissionLauncher =
            activityRef?.get()?.registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
                SinglePermissionResultListener(this)
            )
    }

    /**
     * True when something still needs granting: camera and microphone always, Bluetooth from
     * Android 12, CALL_PHONE on Portal. Hardware that needs no permissions gives false.
     */
    fun isPermissionCheckRequired(): Boolean {
        // for devices that do not have capabilities(calling/mpcept),
        // the check should return false
        if (hardwareNeedsPermission(context)) {
            var permissionsGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                isCameraPermissionGranted(context) &&
                    isMicrophonePermissionGranted(context) &&
                    isBluetoothPermissionGranted(context)
            } else {
                isCameraPermissionGranted(context) &&
                    isMicrophonePermissionGranted(context)
            }
            if (getDeviceModel() is DeviceModel.Portal) {
                permissionsGranted = permissionsGranted && isCallPhonePermissionGranted(context)
                // Side effect: CALL_PHONE stays in permissions for the manager's lifetime, so
                // later bulk requests include it and it has rationale text.
                permissions[Manifest.permission.CALL_PHONE] =
                    context.getString(R.string.call_phone_permission_message)
            }
            return !permissionsGranted
        }

        return false
    }

    fun isPermissionCheckRequiredAtJoin(): Boolean {
        // for devices that do not have capabilities(calling/mpcept),
        // the check should return false
        return if (hardwareNeedsPermission(context)) {
            // Swaps the Bluetooth check for notifications on every version; e.g. camera and
            // microphone granted but notifications denied returns true.
            var permissionsGranted = isCameraPermissionGranted(context) &&
                isMicrophonePermissionGranted(context) &&
                isNotificationPermissionGranted(context)
            if (getDeviceModel() is DeviceModel.Portal) {
                permissionsGranted = permissionsGranted && isCallPhonePermissionGranted(context)
                permissions[Manifest.permission.CALL_PHONE] =
                    context.getString(R.string.call_phone_permission_message)
            }
            !permissionsGranted
        } else {
            false
        }
    }

    /**
     * Clearing the denied list first keeps entries from an earlier round away from the rationale
     * dialog; the request covers every current key, including ones added by the check methods or
     * requestAllUCaasPermissions.
     */
    fun requestAllPermissions(callback: () -> Unit, dialog: (String, String) -> Unit) {
        showPermissionRationaleDialog = dialog
        permissionsCallback = callback
        listOfDeniedPermission.clear()
        activityLauncher.launch(
            allPermissionsLauncher,
            permissions.keys.toTypedArray()
        )
        Timber.tag("PermissionManager").i("requestAllPermissions called")
    }

    /**
     * Behaves exactly like requestAllPermissions; only the log line differs.
     */
    fun requestAllPermissionsAtJoin(callback: () -> Unit, dialog: (String, String) -> Unit) {
        showPermissionRationaleDialog = dialog
        permissionsCallback = callback
        listOfDeniedPermission.clear()
        activityLauncher.launch(
            allPermissionsLauncher,
            permissions.keys.toTypedArray()
        )
        Timber.tag("PermissionManager").i("requestAllPermissionsAtJoin called")
    }

    fun requestAllUCaasPermissions(
        ucaasPermission: Map<String, String>,
        dialog: (String, String) -> Unit,
        callback: () -> Unit
    ) {
        showPermissionRationaleDialog = dialog
        permissionsCallback = callback
        listOfDeniedPermission.clear()
        // Merged so rationale texts can be found for these permissions; the merge persists, so
        // later requestAllPermissions calls also ask for them.
        permissions.putAll(ucaasPermission)
        // Launches only the passed keys and bypasses activityLauncher; with a null launcher
        // nothing is launched.
        allPermissionsLauncher?.launch(ucaasPermission.keys.toTypedArray())
        Timber.tag("PermissionManager").i("requestAllUCassPermissions called")
    }

    /**
     * Invokes the permissions callback once no denied permissions remain,
     * otherwise shows the rationale dialog for the next denied permission.
     */
    internal val proceedWithPermissionCallback: () -> Unit = {
        if (listOfDeniedPermission.size == 0) {
            if (::permissionsCallback.isInitialized) {
                permissionsCallback.invoke()
            } else {
                Timber.tag("PermissionManager")
                    .i("Crashlytics safety check: permissionsCallback is not initialized")
            }
        } else {
            // Only the presence of the weak reference is checked, not whether it still holds the
            // activity.
            if (activityRef != null && listOfDeniedPermission.size > 0) {
                val rationaleTitle = context.getString(R.string.permission_required)
                // With listOfDeniedPermission = [CAMERA, RECORD_AUDIO] the camera text is shown;
                // after okClickCallback or cancelClickCallback the list is [RECORD_AUDIO] and the
                // next pass shows the microphone text.
                val rationaleDesc = permissions[listOfDeniedPermission[0]]

                // A denied permission with no entry in permissions fails with
                // IllegalStateException instead of showing a dialog.
                showPermissionRationaleDialog(
                    rationaleTitle,
                    rationaleDesc
                        ?: throw java.lang.IllegalStateException("")
                )
            }
        }
    }

    /**
     * Asks again for the head permission through the single launcher with singleRequest set, then
     * removes it; the Boolean is remove's result. An empty list makes the index access throw
     * IndexOutOfBoundsException.
     */
    val okClickCallback: () -> Boolean = {
        val deniedPermission = listOfDeniedPermission[0]
        singleRequest = true
        activityLauncher.launch(
            singlePermissionLauncher,
            deniedPermission
        )
        listOfDeniedPermission.remove(listOfDeniedPermission[0])
    }

    /**
     * Skips the head permission without asking again and moves on to the next rationale or the
     * completion callback; same empty-list precondition as okClickCallback.
     */
    val cancelClickCallback: () -> Unit = {
        listOfDeniedPermission.remove(listOfDeniedPermission[0])
        proceedWithPermissionCallback()
    }

    companion object
}
