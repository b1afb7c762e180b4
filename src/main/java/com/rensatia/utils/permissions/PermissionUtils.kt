package com.rensatia.utils.permissions

import android.content.Context
import android.content.pm.PackageManager

fun Context.hasPermission(permission: String): Boolean =
    checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

/**
 * Check if specific permissions are granted
 *
 * @param[permissions] permissions to check for
 * @return[Boolean] returns true if permissions are granted, otherwise false
 */
fun Context.hasPermissions(vararg permissions: String): Boolean {
    // Stops at the first permission not granted. With no arguments it returns true.
    permissions.forEach {
        if (!hasPermission(it))
            return false
    }
    return true
}
