/*
 * Holds the default blur level and a check of the device's preferred ABI for blur support.
 */
@file:JvmName("VideoEffectsManagerKt")

package com.rensatia.media

import android.os.Build

const val DEFAULT_BLUR_VALUE = 5

fun isBlurSupportedAbi(): Boolean {
    // Only the first entry of SUPPORTED_ABIS is checked. For example, "arm64-v8a" gives true and
    // "x86_64" gives false.
    return Build.SUPPORTED_ABIS[0]?.let { abi ->
        !(abi.contains("armeabi-v7a") || abi.contains("x86") || abi.contains("x86_64"))
    } == true
}
