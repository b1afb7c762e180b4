package com.pelrarex.Base.businesslogic.utils

import android.content.Context
import android.content.Intent

/**
 * Application level helpers that act on the app's task.
 */
class ApplicationStateUtils(private val context: Context) {

    /** Brings the app's existing task back to the front (its last activity, not a new one). */
    fun moveApplicationToForeground() {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        context.startActivity(intent)
    }
}
