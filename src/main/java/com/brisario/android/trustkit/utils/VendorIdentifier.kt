package com.brisario.android.trustkit.utils

import android.content.Context
import java.util.UUID

/**
 * A random id for this app install, made on first use and kept in the app's preferences.
 */
object VendorIdentifier {
    private const val PREFS = "trustkit_vendor"
    private const val KEY = "vendor_id"

    @JvmStatic
    @Synchronized
    fun getOrCreate(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return prefs.getString(KEY, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY, it).apply()
        }
    }
}
