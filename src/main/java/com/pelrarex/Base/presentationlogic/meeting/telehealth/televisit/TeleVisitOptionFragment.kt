/*
 * Shows the tele-visit option and reacts to taps on it. Moderators get an informational dialog
 * saying the option is unavailable to hosts. Everyone else is handed to the navigator for the
 * tele-visit flow. The moderator flag comes from the view model, which reads it once when it is
 * created.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.TeleVisitOptionBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.ref.WeakReference

class TeleVisitOptionFragment : BaseFragment<TeleVisitOptionBinding>() {
    private val teleHealthNavigator: TeleVisitNavigator by inject()
    /**
     * The view model is scoped to this fragment through Koin's viewModel delegate, so it survives
     * configuration changes of this fragment.
     */
    private val teleVisitViewModel: TeleVisitViewModel by viewModel()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = setViewBindingInternal(
        TeleVisitOptionBinding.inflate(inflater, container, false)
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click subscription joins the base fragment's disposable, so it is released with the
        // other subscriptions held there.
        disposable += viewBinding.tvTeleVisitOption.onClick {
            if (teleVisitViewModel.isModerator()) {
                // Informational dialog only; nothing to do on confirm.
                BaseDialogFragment.builder(
                    title = getString(R.string.tele_visit_unavailable_host),
                    message = getString(R.string.tele_visit_unavailable_host_desc),
                    buttonPositive = getString(android.R.string.ok),
                    tag = "TeleVisitUnavailable"
                ).show(childFragmentManager, "TeleVisitUnavailable")
            } else {
                // The activity is passed inside a WeakReference so the navigator does not keep the
                // activity alive past its lifecycle.
                teleHealthNavigator.onTeleVisitOptionClick(WeakReference(requireActivity()))
            }
        }
    }
}
