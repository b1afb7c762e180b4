/*
 * Settings row that shows the saved join-via-phone default and opens the JoinViaPhoneFragment
 * dialog when tapped. The row is hidden unless the device reports a SIM and the model is not
 * DeviceModel.Portal. Its label comes from JoinViaPhoneOptionViewModel's LiveData. Because it
 * observes that LiveData rather than reading the value once, the label follows each stored change
 * while the view exists.
 */
package com.pelrarex.Base.presentationlogic.settings.joinviaphone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.bjnclientcoreandroid.isSimAvailable
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.JoinViaPhone
import com.ralnoren.core.businesslogic.utils.getDeviceModel
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.JoinViaPhoneOptionBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.androidx.viewmodel.ext.android.viewModel

class JoinViaPhoneOptionFragment : BaseFragment<JoinViaPhoneOptionBinding>() {
    /**
     * Koin supplies this view model, scoped to the fragment, so it survives configuration changes
     * along with its data-store subscription.
     */
    private val viewModel: JoinViaPhoneOptionViewModel by viewModel()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        setViewBindingInternal(JoinViaPhoneOptionBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()

        // Show Join Via Phone only if Sim is available and is not Portal device
        val shouldShowJoinViaPhoneSetting =
            context.isSimAvailable() && getDeviceModel() !is DeviceModel.Portal
        // gone() removes the row from layout entirely. The click handler below is bound either
        // way.
        if (shouldShowJoinViaPhoneSetting) {
            viewBinding.clJoinViaPhoneRoot.visible()
        } else {
            viewBinding.clJoinViaPhoneRoot.gone()
        }

        // The click subscription joins the base class's disposable so it can be disposed with the
        // other view subscriptions.
        viewBinding.clJoinViaPhoneRoot.onClick {
            openJoinViaPhoneFragmentDialog()
        }.addTo(disposable)

        // Set the appropriate radio button as selected
        viewModel.joinViaPhonePreferenceLiveData.observe(
            viewLifecycleOwner,
            Observer { joinViaPhone ->
                // The row shows the stored choice; no choice reads as "always ask".
                viewBinding.tvDefaultOption.text = when (joinViaPhone) {
                    is JoinViaPhone.CallMe -> getString(R.string.call_me)
                    is JoinViaPhone.DialIn -> getString(R.string.dial_in)
                    else -> getString(R.string.always_ask_before_each_meeting)
                }
            }
        )
    }

    /**
     * Each call builds a new dialog and shows it through the parent's fragment manager under a
     * fixed tag.
     */
    private fun openJoinViaPhoneFragmentDialog() {
        JoinViaPhoneFragment().show(parentFragmentManager, "JoinViaPhoneOptionFragment")
    }

    companion object
}
