/*
 * Shows the expired-password dialog on a given activity and wires up the handling of its result.
 * The listener is registered under the same request key the dialog is built with, before the
 * dialog is shown. That routes the dialog's result to a PasswordExpiredResultListener, which holds
 * this manager and the activity.
 */
package com.pelrarex.Base.presentationlogic.util.passwordexpired

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.util.BrowserLaunchUtils
import timber.log.Timber

@StabilityInferred(parameters = 0)
class PasswordExpiredUIManager(val browserLaunchUtils: BrowserLaunchUtils) {

    fun showPasswordExpiryDialog(activity: FragmentActivity?) {
        Timber.tag(TAG).i("showPasswordExpiryDialog called")
        if (activity != null) {
            // Drops any listener left from an earlier call, then binds a new one to this
            // activity's lifecycle.
            activity.supportFragmentManager.clearFragmentResultListener("passwordExpiredRequestKey")
            activity.supportFragmentManager.setFragmentResultListener(
                "passwordExpiredRequestKey",
                activity,
                PasswordExpiredResultListener(this, activity)
            )
            val string = activity.resources.getString(R.string.expired_password_title)
            val string2 = activity.resources.getString(R.string.expired_password_body)
            val string3 = activity.resources.getString(R.string.reset_password)
            // The request key here matches the listener above, so the dialog's result reaches that
            // listener.
            BaseDialogFragment.builder(string, string2, null, string3, null, "passwordExpiredRequestKey", true)
                .show(activity.supportFragmentManager, TAG_PASSWORD_EXPIRY_DIALOG)
            return
        }
        // Reached only when activity is null; nothing is registered or shown.
        Timber.tag(TAG).e("Cannot display the password reset dialog ,activity reference is null")
    }

    companion object {
        const val PASSWORD_EXPIRED_DIALOG_REQUEST_KEY = "passwordExpiredRequestKey"
        const val TAG = "PasswordExpiredUIManager"
        const val TAG_PASSWORD_EXPIRY_DIALOG = "passwordExpiryDialog"
    }
}
