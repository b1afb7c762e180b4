package com.bjnclientcoreandroid

import android.content.Context
import android.content.pm.PackageManager

/** True when the device has telephony hardware (it may still lack a SIM; see isSimAvailable). */
fun Context.hasTelephony(): Boolean = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)

/** Call form taking the context as an argument. */
@JvmName("hasTelephonyOf")
fun hasTelephony(context: Context): Boolean = context.hasTelephony()
