package com.pelrarex.Base.presentationlogic.util.trialexpired

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION_NEGATIVE
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION_POSITIVE
import java.lang.ref.WeakReference

/**
 * Answer of the trial-ended dialog: "See plans" (positive) and "Contact us" (negative) open the
 * matching page in a browser. No answer lets the join go on; the trial stays ended.
 */
class TrialExpiredResultListener(
    private val trialExpiredUIManager: TrialExpiredUIManager,
    activity: FragmentActivity
) : FragmentResultListener {

    private val activityRef = WeakReference(activity)

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val activity = activityRef.get() ?: return
        val links = trialExpiredUIManager.dataStore.trialExpiredLinks
        val url = when (result.getString(DIALOG_INTERACTION)) {
            DIALOG_INTERACTION_POSITIVE -> links.seePlans
            DIALOG_INTERACTION_NEGATIVE -> links.contactUs
            else -> null
        }
        if (!url.isNullOrEmpty()) {
            trialExpiredUIManager.browserLaunchUtils.handleWebIntent(activity, url)
        }
    }
}
