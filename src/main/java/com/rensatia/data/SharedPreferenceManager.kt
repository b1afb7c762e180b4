/*
 * Stores a feedback counter in the private core_prefs file, and reads return 0 until a value is
 * saved.
 */
package com.rensatia.data

import android.content.Context
import android.content.SharedPreferences

class SharedPreferenceManager(context: Context) {
    companion object {
    }

    private val preferences: SharedPreferences = context.getSharedPreferences("core_prefs", Context.MODE_PRIVATE)

    fun getFeedbackCount(): Int = preferences.getInt("feedbackCount", 0)

    fun setFeedbackCount(count: Int) {
        // apply() writes to disk in the background.
        preferences.edit().putInt("feedbackCount", count).apply()
    }
}
