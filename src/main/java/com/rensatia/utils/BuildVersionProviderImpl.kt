package com.rensatia.utils

import android.os.Build

/**
 * Gives the device's Android API level.
 */
class BuildVersionProviderImpl {
    val sdkInt: Int get() = Build.VERSION.SDK_INT
}
