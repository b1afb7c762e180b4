package com.ralnoren.core.businesslogic.permission

import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentActivity

/**
 * Result of requestAllPermissions*: every denied permission that has a rationale text is queued,
 * then the manager shows the rationale for the first one or, with none denied, runs the callback.
 */
internal class AllPermissionsResultListener(
    private val manager: PermissionManager,
    @Suppress("UNUSED_PARAMETER") activity: FragmentActivity
) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        result.filter { (permission, granted) -> !granted && manager.permissions.containsKey(permission) }
            .keys
            .filterNot { manager.listOfDeniedPermission.contains(it) }
            .forEach { manager.listOfDeniedPermission.add(it) }
        manager.proceedWithPermissionCallback()
    }
}

/** Result of requestPermission(Array): handed to that request's callback as it is. */
internal class MultiplePermissionsResultListener(
    private val manager: PermissionManager,
    @Suppress("UNUSED_PARAMETER") activity: FragmentActivity
) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        manager.multiplePermissionsCallback(result)
    }
}

/**
 * Result of a single-permission request. A re-request made from the rationale dialog moves on to
 * the next denied permission; a plain requestPermission(String) gets its callback.
 */
internal class SinglePermissionResultListener(
    private val manager: PermissionManager
) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        if (manager.singleRequest) {
            manager.singleRequest = false
            manager.proceedWithPermissionCallback()
        } else {
            manager.singlePermissionCallback(result)
        }
    }
}
