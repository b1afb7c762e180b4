package com.pelrarex.Base.presentationlogic.settings.logout

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION_POSITIVE

/** Logs the user out when the logout dialog is confirmed, as long as the screen's activity is still alive. */
class LogoutResultListener(
    private val activity: FragmentActivity,
    private val fragment: LogoutSettingFragment
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (result.getString(DIALOG_INTERACTION) == DIALOG_INTERACTION_POSITIVE && !activity.isFinishing) {
            fragment.viewModel.onLogout()
        }
    }
}
