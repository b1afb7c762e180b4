/*
 * Clears the clipboard a fixed time after content is placed on it, when the clipboard entry of the
 * config is enabled. init stores the timeout and registers a listener. Each change that leaves
 * content on the clipboard cancels the pending Timer and schedules a fresh one, so only the latest
 * copy's countdown runs. When the countdown fires, the clipboard is cleared and an expiration
 * event is logged.
 */
package com.brisario.mobileprotect.remediations

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.PersistableBundle
import android.util.Log
import com.brisario.mobileprotect.IndividualConfig
import com.brisario.mobileprotect.MobileProtectConfig
import com.brisario.mobileprotect.model.SdkEvent
import com.microsoft.intune.mam.client.content.MAMClipboard
import java.util.Timer
import kotlin.concurrent.schedule

internal class ClipboardExpirationService(val context: Context, mobileProtectConfig: MobileProtectConfig) {

    private val clipboardConfig: IndividualConfig? = mobileProtectConfig.individualConfigMap[MobileProtectConfig.CLIPBOARD]

    private val clipboardManager: ClipboardManager by lazy {
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    var timeoutMillis: Long = 60000

    var timer = Timer()

    /**
     * Clearing the clipboard fires this listener too; an empty clipboard starts no new countdown.
     */
    private val clipboardListener = ClipboardManager.OnPrimaryClipChangedListener {
        if (clipboardManager.containsPrimaryClip(context)) {
            cleanClipboardAfterTimeout()
        }
    }

    private fun cleanClipboardAfterTimeout() {
        // A cancelled Timer cannot schedule again, so a new one replaces it. For example, with
        // 60000 ms, copies at 0 s and 30 s clear the clipboard once, at 90 s.
        timer.cancel()
        timer.purge()
        timer = Timer()
        timer.schedule(timeoutMillis) {
            cleanClipboard()
        }
    }

    private fun cleanClipboard() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                clipboardManager.clearPrimaryClip()
            } else {
                // Below P this branch does not call clearPrimaryClip. Instead the clip is
                // overwritten with an empty text clip flagged sensitive in its description extras.
                val clip = ClipData.newPlainText("", null)
                clip.description.extras =
                    PersistableBundle().apply { this.putBoolean("android.content.extra.IS_SENSITIVE", true) }
                MAMClipboard.setPrimaryClip(clipboardManager, clip)
            }
            // Reached only when clearing did not throw.
            SdkEvent.logNewEvent("MOBILE_PROTECT_ADDED_EXPIRATION", null, context)
        } catch (t: Throwable) {
            Log.e("MP_ANDROID", "Unable to clean the clipboard", t)
        }
    }

    fun init(timeout: Long = 60000) {
        // Set before the listener is registered, so the first countdown uses it. Without an
        // enabled config entry, no listener is registered.
        timeoutMillis = timeout
        if (clipboardConfig != null) {
            if (clipboardConfig.isEnabled) {
                clipboardManager.addPrimaryClipChangedListener(clipboardListener)
            }
        }
    }
}
