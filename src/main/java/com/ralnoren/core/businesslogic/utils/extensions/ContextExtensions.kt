package com.ralnoren.core.businesslogic.utils.extensions

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.util.Patterns
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

fun Context.isCameraPermissionGranted(): Boolean = isCameraPermissionGranted(this)

fun Context.isMicrophonePermissionGranted(): Boolean = isMicrophonePermissionGranted(this)

fun Context.isCallPhonePermissionGranted(): Boolean = isCallPhonePermissionGranted(this)

fun Context.isCalendarPermissionGranted(): Boolean = isCalendarPermissionGranted(this)

fun Context.isReadContactsPermissionGranted(): Boolean = isReadContactsPermissionGranted(this)

fun Context.isBluetoothPermissionGranted(): Boolean = isBluetoothPermissionGranted(this)

/** Walks the ContextWrapper chain up to the hosting activity, or null when there is none. */
fun Context.findActivity(): FragmentActivity? = when (this) {
    is FragmentActivity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

fun String.isValidEmail(): Boolean = isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

/** Removes the fragment added under [tag], if it is there. */
fun FragmentManager.removeFragment(tag: String) {
    findFragmentByTag(tag)?.let { beginTransaction().remove(it).commitAllowingStateLoss() }
}

/** Stores [value] under [key] with the put call of its type; null removes the key. */
operator fun SharedPreferences.set(key: String, value: Any?) = edit {
    when (value) {
        null -> remove(key)
        is String -> putString(key, value)
        is Boolean -> putBoolean(key, value)
        is Int -> putInt(key, value)
        is Long -> putLong(key, value)
        is Float -> putFloat(key, value)
        is Set<*> -> putStringSet(key, value.map { it.toString() }.toSet())
        else -> throw IllegalArgumentException("Unsupported preference type for $key")
    }
}
