/*
 * Closes the app: it first forces a telemetry upload, then finishes and removes each of this app's
 * tasks.
 */
package com.brisario.mobileprotect.protection

import android.app.ActivityManager
import android.content.Context
import com.brisario.mobileprotect.MobileProtect

internal fun Context.crashApplication() {
    MobileProtect.forceSendTelemetryEvents()

    // Close every activity
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    for (task in activityManager.appTasks) {
        task.finishAndRemoveTask()
    }
}
