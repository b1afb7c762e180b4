/*
 * Shows the phone dial-in and call-me options inside the meeting's more-options view, hiding their
 * container unless the join-via-phone preference is unset or AlwaysAsk. Each click listener gets
 * this fragment and can call back into dismissMoreOptionView, which posts a fragment result to the
 * activity, or into showErrorDialog.
 */
package com.pelrarex.Base.presentationlogic.meeting.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.rensatia.ui.util.extensions.onClick
import com.ralnoren.core.businesslogic.utils.JoinViaPhone
import com.pelrarex.Base.databinding.PstnMoreOptionViewBinding
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.pstn.PSTNOptionFragment
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.androidx.viewmodel.ext.android.viewModel

class PSTNMoreOptionFragment : PSTNOptionFragment<PstnMoreOptionViewBinding>() {
    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) {
        // The view is inflated without attaching to the container.
        viewBindingInternal = PstnMoreOptionViewBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null preference or AlwaysAsk shows the container; any other JoinViaPhone value hides
        // it.
        val isBottomSheetContainerVisible =
            pstnOptionViewModel.joinViaPhone.let { it == null || it is JoinViaPhone.AlwaysAsk }
        viewBinding.clPstnView.visibility =
            if (isBottomSheetContainerVisible) View.VISIBLE else View.GONE
        // Both click subscriptions are added to disposable, so they are released along with it.
        viewBinding.tvDialIn.onClick(DialInClickListener(this)).addTo(disposable)
        viewBinding.tvCallMe.onClick(CallMeClickListener(this)).addTo(disposable)
    }

    /**
     * Phone-state registration goes to this screen's own view model.
     */
    override fun registerPhoneState() = pstnMoreOptionViewModel.registerPhoneState()

    // Tells the hosting screen to close the more-options view
    internal fun dismissMoreOptionView() {
        // The result carries an empty bundle, and nothing is sent while the fragment has no
        // activity.
        activity?.supportFragmentManager?.setFragmentResult("DISMISS_MORE_OPTION", bundleOf())
    }

    internal fun showErrorDialog(message: String) {
        // A detached fragment shows no dialog.
        activity?.let {
            BaseDialogFragment.builder(
                message = message,
                positiveButtonText = getString(android.R.string.ok),
                isCancelable = true,
            ).show(it.supportFragmentManager, "ERROR_DIALOG")
        }
    }

    /**
     * Koin creates the view model lazily, on first access.
     */
    internal val pstnMoreOptionViewModel: PSTNMoreOptionViewModel by viewModel()
}
