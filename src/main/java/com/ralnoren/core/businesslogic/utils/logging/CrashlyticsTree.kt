/*
 * Timber tree that sends each accepted message to Firebase Crashlytics as "tag : message".
 */
package com.ralnoren.core.businesslogic.utils.logging

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {

        // Keeps INFO, WARN and ERROR; drops VERBOSE, DEBUG, ASSERT and empty messages.
        if (priority >= Log.INFO && priority < Log.ASSERT && message.isNotEmpty()) {
            FirebaseCrashlytics.getInstance().log("${tag ?: "CrashlyticsTree"} : $message")
        }
    }

    companion object
}
