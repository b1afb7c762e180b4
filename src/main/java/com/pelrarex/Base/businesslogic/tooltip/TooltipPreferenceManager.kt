package com.pelrarex.Base.businesslogic.tooltip

import android.content.Context
import android.content.SharedPreferences

/**
 * Remembers which tooltips the user has seen. A tooltip counts as shown when the stored version
 * for its key is at least the asked version, so raising a tooltip's version shows it again.
 */
class TooltipPreferenceManager(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(TOOLTIP_PREFERENCES, Context.MODE_PRIVATE)

    fun isTooltipShowed(key: String, version: Int): Boolean =
        preferences.getInt(key, NOT_SHOWN) >= version

    fun updateTooltipShowed(key: String, version: Int) {
        preferences.edit().putInt(key, version).apply()
    }

    companion object {
        private const val TOOLTIP_PREFERENCES = "tooltip_preferences"
        private const val NOT_SHOWN = 0
    }
}
