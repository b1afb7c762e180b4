/*
 * Builds the settings screen's log-out entry, which opens a yes/no confirmation dialog when
 * tapped. The choice comes back through the activity's fragment manager under the key
 * "request_logout_remove". A LogoutResultListener registered in onViewCreated receives it and is
 * given the activity and this fragment. Registering the listener must happen before the dialog can
 * post a result.
 */
package com.pelrarex.Base.presentationlogic.settings.logout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.LogoutSettingBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class LogoutSettingFragment : BaseFragment<LogoutSettingBinding>() {
    internal val viewModel: LogoutSettingViewModel by viewModel()

    override fun initialiseBinding(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(LogoutSettingBinding.inflate(inflater, viewGroup, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is registered with this fragment as lifecycle owner, so it is delivered
        // results only while the fragment is started. If no activity is attached, nothing is
        // registered.
        activity?.let { activity ->
            activity.supportFragmentManager.setFragmentResultListener("request_logout_remove",
                    this,
                    LogoutResultListener(activity, this))
        }

        activity?.apply {
            // The click subscription is added to disposable so it is released together with the
            // other subscriptions held there.
            disposable.add(viewBinding.tvLogOut.onClick { showLogoutDialog() })
        }
    }

    private fun showLogoutDialog() {
        val message = getString(R.string.logout_dialog)
        // Both button labels are the platform's yes/no strings. They are null if the fragment has
        // no context.
        val positiveText = context?.resources?.getString(android.R.string.yes)
        val negativeText = context?.resources?.getString(android.R.string.no)
        // The dialog reports its result under the same request key the listener above is registered for
        val dialog = BaseDialogFragment.builder(
                message = message,
                negativeText = negativeText,
                positiveText = positiveText,
                requestKey = "request_logout_remove",
                isCancelable = true
        )
        // The dialog is shown on the same activity fragment manager the listener was registered
        // on; a different manager would not deliver the result to it.
        activity?.supportFragmentManager?.let { dialog.show(it, "tag_logout") }
    }

}
