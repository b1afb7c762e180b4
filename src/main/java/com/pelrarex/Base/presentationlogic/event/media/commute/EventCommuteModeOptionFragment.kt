/*
 * Shows a commute-mode option whose tap closes the dialog hosting this fragment. The click
 * subscription goes into the base fragment's disposable container. The mode state of an
 * EventPresenterModeActionViewModel is observed for the lifetime of the view.
 */
package com.pelrarex.Base.presentationlogic.event.media.commute

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.databinding.CommuteModeOptionBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.event.media.eventmodecontrols.EventPresenterModeActionViewModel

import io.reactivex.rxjava3.kotlin.addTo

import org.koin.androidx.viewmodel.ext.android.viewModel

class EventCommuteModeOptionFragment : BaseFragment<CommuteModeOptionBinding>() {
    /**
     * Resolved lazily through Koin's viewModel delegate, which by default makes this fragment the
     * owner.
     */
    private val eventModeViewModel by viewModel<EventPresenterModeActionViewModel>()
    override fun initialiseBinding(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ) = setViewBindingInternal(CommuteModeOptionBinding.inflate(inflater, container, false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // addTo keeps the click subscription in the fragment's disposable container so it is
        // released along with it.
        viewBinding.btvCommuteModeOptions.onClick {
            dismissParentDialog()
        }.addTo(disposable)
        eventModeViewModel.eventModeState.observe(viewLifecycleOwner) {
        }
    }

    // Closes the hosting dialog when this fragment is shown inside one.
    private fun dismissParentDialog() {
        // A null or non-dialog parentFragment fails the type check, so the tap does nothing; the
        // explicit cast is needed because parentFragment is not smart-cast.
        if (parentFragment is DialogFragment) {
            (parentFragment as DialogFragment).dismiss()
        }
    }

}
