package com.ralnoren.core.businesslogic.utils.extensions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Permission checks taking the context as an argument; the Context receiver forms are in
 * ContextExtensions.kt.
 */
private fun isGranted(context: Context, permission: String): Boolean =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

fun isCameraPermissionGranted(context: Context): Boolean = isGranted(context, Manifest.permission.CAMERA)

fun isMicrophonePermissionGranted(context: Context): Boolean = isGranted(context, Manifest.permission.RECORD_AUDIO)

fun isCallPhonePermissionGranted(context: Context): Boolean = isGranted(context, Manifest.permission.CALL_PHONE)

fun isCalendarPermissionGranted(context: Context): Boolean = isGranted(context, Manifest.permission.READ_CALENDAR)

fun isReadContactsPermissionGranted(context: Context): Boolean = isGranted(context, Manifest.permission.READ_CONTACTS)

fun isWriteContactPermissionGranted(context: Context): Boolean = isGranted(context, Manifest.permission.WRITE_CONTACTS)

/** Bluetooth needs a runtime grant only from Android 12 (S). */
fun isBluetoothPermissionGranted(context: Context): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.S || isGranted(context, Manifest.permission.BLUETOOTH_CONNECT)

/** Notifications need a runtime grant only from Android 13 (TIRAMISU). */
fun isNotificationPermissionGranted(context: Context): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || isGranted(context, Manifest.permission.POST_NOTIFICATIONS)

/** A device with neither camera nor microphone has nothing to ask permission for. */
fun hardwareNeedsPermission(context: Context): Boolean =
    context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) ||
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE)
