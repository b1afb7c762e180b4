package com.pelrarex.Base.presentationlogic.util.passwordexpired

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION_POSITIVE
import com.rensatia.RalnoRenClient
import com.rensatia.constants.UrlType
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** "Reset password" on the expired-password dialog opens the current environment's password reset page. */
class PasswordExpiredResultListener(
    private val manager: PasswordExpiredUIManager,
    private val activity: FragmentActivity
) : FragmentResultListener, KoinComponent {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (result.getString(DIALOG_INTERACTION) != DIALOG_INTERACTION_POSITIVE) return
        val webUrl = get<RalnoRenClient>().environmentUtils.getUrl(UrlType.WebUrl)
        manager.browserLaunchUtils.handleWebIntent(activity, String.format(RESET_PASSWORD_URL, webUrl))
    }

    companion object {
        private const val RESET_PASSWORD_URL = "%1\$s/forgot_password/?pc=&ll=en-us"
    }
}
