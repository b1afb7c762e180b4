/*
 * Turns trial-expiry events into UI. A true event shows a trial-ended dialog, and a false one is
 * passed to the join error handler as a disabled host account. The dialog's result is sent under a
 * fixed request key. Only register binds a TrialExpiredResultListener to that key on the activity,
 * so the result is handled there once register has run for it.
 */
package com.pelrarex.Base.presentationlogic.util.trialexpired

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.rensatia.join.JoinResult
import com.rensatia.ui.util.EventObserver
import com.rensatia.ui.util.LiveEvent
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinErrorResult
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinUiErrorHandler
import com.pelrarex.Base.presentationlogic.util.BrowserLaunchUtils

private const val TAG_TRIAL_EXPIRED_DIALOG = "trialExpiredDialog"

@StabilityInferred(parameters = 0)
class TrialExpiredUIManager(
    val dataStore: DataStore,
    val browserLaunchUtils: BrowserLaunchUtils,
    val joinUiErrorHandler: JoinUiErrorHandler
) {

    fun observeTrialExpiredLiveEvent(
        isTrialExpired: LiveData<LiveEvent<Boolean>>,
        lifecycleOwner: LifecycleOwner,
        activity: FragmentActivity?,
        requestKey: String? = null
    ) {
        isTrialExpired.observe(lifecycleOwner, EventObserver<Boolean> { bool ->
            if (bool) {
                showTrialExpired(activity)
            } else {
                // With a null activity, nothing is reported. requestKey is passed on unchanged
                // (null by default), with an empty string as the last argument.
                val fragmentActivity = activity
                if (fragmentActivity != null) {
                    val joinErrorResult =
                        JoinErrorResult(JoinResult.HostAccountDisabled, fragmentActivity, requestKey, "")
                    joinUiErrorHandler.handleMeetingError(joinErrorResult)
                }
            }
        })
    }

    fun register(activity: FragmentActivity?) {
        if (activity != null) {
            // Clearing then setting leaves one listener for the key, scoped to the given
            // activity's lifecycle. A null activity registers nothing.
            activity.supportFragmentManager.clearFragmentResultListener("trialExpiredRequestKey")
            activity.supportFragmentManager.setFragmentResultListener(
                "trialExpiredRequestKey",
                activity,
                TrialExpiredResultListener(this, activity)
            )
        }
    }

    fun showTrialExpired(activity: FragmentActivity?) {
        // No dialog is shown when the stored login provider name equals eventNonBjnSSO, or when
        // there is no activity to host it.
        if (dataStore.loginProviderName == "eventNonBjnSSO" || activity == null) {
            return
        }
        val string = activity.getString(R.string.android_trial_end_title)
        val string2 = activity.getString(R.string.android_trial_end_body)
        val string3 = activity.getString(R.string.see_plans)
        // Unlike the password dialog, this one fills the third slot with the contact-us text. Its
        // request key matches the one register listens on.
        BaseDialogFragment.builder(
            string,
            string2,
            activity.getString(R.string.contact_us),
            string3,
            null,
            "trialExpiredRequestKey",
            true
        ).show(activity.supportFragmentManager, TAG_TRIAL_EXPIRED_DIALOG)
    }
}
