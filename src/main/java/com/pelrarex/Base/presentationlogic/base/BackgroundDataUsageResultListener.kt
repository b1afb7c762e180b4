/*
 * Reacts to the background data dialog's fragment result: a positive answer under the
 * BG_DATA_USAGE_ENABLEMENT key opens the system screen for this app's background data restriction.
 * Fragment and activity are held weakly, so a late result is dropped.
 */
package com.pelrarex.Base.presentationlogic.base

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION_POSITIVE
import java.lang.ref.WeakReference

/**
 * Result of the background data restriction dialog: a positive answer opens the system screen
 * where the user lets this app use data in the background.
 */
class BackgroundDataUsageResultListener(
    fragment: Fragment,
    activity: FragmentActivity
) : FragmentResultListener {

    private val fragmentRef = WeakReference(fragment)
    private val activityRef = WeakReference(activity)

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val activity = activityRef.get() ?: return
        // A cleared fragment gives null, which fails the `!= true` check, just as a detached one
        // does.
        if (fragmentRef.get()?.isAdded != true) return
        if (requestKey == BG_DATA_USAGE_ENABLEMENT &&
            result.getString(DIALOG_INTERACTION) == DIALOG_INTERACTION_POSITIVE
        ) {
            // The "package:" URI points the settings screen at this app rather than the general
            // list.
            val intent = Intent(
                Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS,
                Uri.parse("package:" + activity.packageName)
            )
            activity.startActivity(intent)
        }
    }
}
