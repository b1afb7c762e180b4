/*
 * Shows the help screen as a modal dialog with FAQ, license and back actions. A bottom-sheet
 * dialog is stretched to the full screen width and height, opened expanded and cannot be dragged.
 * Any other dialog gets a fixed-size window with a curved background, and its height then follows
 * the values from HelpViewModel.updateHeight. The binding must be set in initialiseBinding before
 * onDialogCreated reads viewBinding. Every click and stream subscription is added to the shared
 * disposable.
 */
package com.pelrarex.Base.presentationlogic.settings.help

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.HelpBinding
import com.pelrarex.Base.presentationlogic.base.dialog.BaseModalFragment
import com.pelrarex.Base.presentationlogic.util.extensions.updateDimension
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import kotlin.LazyThreadSafetyMode

class HelpFragment : BaseModalFragment<HelpBinding>() {

    /**
     * Resolved from the Koin scope on first access, which is the first FAQ click; SYNCHRONIZED
     * makes the lookup run at most once even across threads.
     */
    private val helpNavigator: HelpNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(HelpNavigator::class)
    }

    /**
     * Koin's viewModel delegate scopes this instance to the fragment's ViewModelStore, so it
     * outlives configuration changes.
     */
    private val helpViewModel: HelpViewModel by viewModel()

    override val style: Int
        get() = R.style.HelpBottomSheetDialog

    override fun initialiseBinding(context: Context) {
        // Inflates with the activity's inflater; if the fragment has no activity, the binding is
        // left unset.
        activity?.let {
            viewBindingInternal = HelpBinding.inflate(it.layoutInflater)
        }
    }


    override fun onDialogCreated(dialog: Dialog, savedInstanceState: Bundle?) {
        if (dialog is BottomSheetDialog) {
            // design_bottom_sheet is the Material bottom sheet's container; the non-null cast
            // throws if that view is not found.
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            val displayMatrices = resources.displayMetrics // device screen metrics
            bottomSheet.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheet.layoutParams?.width = displayMatrices.widthPixels

            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior.apply {
                // With the sheet expanded, a peek height equal to the screen height and dragging
                // off, the sheet opens at full height and cannot be swiped down, so closing goes
                // through the back handlers.
                state = BottomSheetBehavior.STATE_EXPANDED
                peekHeight = resources.displayMetrics.heightPixels
                maxWidth = displayMatrices.widthPixels
                isDraggable = false
            }
        } else {
            dialog.window?.apply {
                setBackgroundDrawableResource(R.drawable.background_curved)
                // Both sizes come from dimension resources; the width reuses
                // report_problem_container_width.
                setLayout(resources.getDimensionPixelSize(R.dimen.report_problem_container_width),
                        resources.getDimensionPixelSize(R.dimen.help_container_height))
            }
            // Heights arrive on the UI scheduler and resize the dialog; an error is only logged,
            // and the subscription ends after it.
            disposable += helpViewModel.updateHeight
                    .compose(bjnScheduler.applyUIScheduler<Int>())
                    .subscribe({ changeHeight ->
                        updateDialogDimension(changeHeight)
                    }, {
                        Timber.tag("HelpFragment").e(it, "Failed to update dialog height")
                    })
        }

        viewBinding.fqa.onClick {
            // faqUrl() can return null, in which case the navigator opens nothing.
            helpNavigator.onFAQClick(requireActivity(), helpViewModel.faqUrl())
        }.addTo(disposable)
        viewBinding.license.onClick {
            addLicenseFragment()
        }.addTo(disposable)
        viewBinding.helpBack.onClick {
            dismiss()
        }.addTo(disposable)
    }

    private fun addLicenseFragment() {
        Timber.tag("HelpFragment").i("add License called")
        // Reuse the license fragment if it was already added
        val licenseFragment = childFragmentManager.findFragmentByTag(LICENSE_FRAGMENT_TAG)
        // Either the tagged instance or a new one is placed into the licenseWebView container,
        // replacing whatever it holds; commit() applies the change asynchronously.
        if (licenseFragment != null) {
            childFragmentManager.beginTransaction()
                    .replace(R.id.licenseWebView, licenseFragment, LICENSE_FRAGMENT_TAG).commit()
        } else {
            childFragmentManager.beginTransaction()
                    .replace(R.id.licenseWebView, LicenseWebViewFragment(), LICENSE_FRAGMENT_TAG).commit()
        }
    }

    private fun updateDialogDimension(height: Int) {
        // No-op when the dialog does not exist yet or has been destroyed.
        dialog?.updateDimension(height)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back press dismisses this dialog; with no activity attached, no handler is
        // registered.
        activity?.apply {
            onBackPressed {
                dismiss()
            }
        }
    }

    companion object {
        const val LICENSE_FRAGMENT_TAG = "LicenseFragment"

    }

}
