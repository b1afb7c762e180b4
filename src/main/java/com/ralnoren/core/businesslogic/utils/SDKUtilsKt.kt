/*
 * Top-level helpers that build device identifiers and names suffixed with a timestamp the caller
 * gives.
 */
package com.ralnoren.core.businesslogic.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings

import timber.log.Timber

const val APP_NAME = "UCaaS"

/**
 * Returns ANDROID_ID joined to the timestamp, so id abc and timestamp 5 give abc-5, and logs the
 * result.
 */
@SuppressLint("HardwareIds")
val deviceId = { context: Context, timestamp: Long ->
    val id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    Timber.tag("SDK_UTILS").d("DEVICE_ID:$id-$timestamp")
    "$id-$timestamp"
}

val deviceName = { timestamp: Long ->
    "${Build.MANUFACTURER}-${Build.MODEL}_$timestamp"
}
