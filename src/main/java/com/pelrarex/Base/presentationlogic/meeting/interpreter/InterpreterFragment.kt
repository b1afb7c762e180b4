/*
 * Shows an interpreter screen with two pages in a view flipper: page 0 lists vendors, and page 1
 * lists the chosen vendor's languages with a request button. When the view is created, the
 * navigator places the vendor and language child fragments. The screen then opens on the vendor
 * page if the view model reports more than one vendor; otherwise it picks the first vendor and
 * fetches its languages straight away. View-model LiveData set the request button's enabled state,
 * switch to the language page and close the screen once vendor details arrive. Back returns from
 * languages to vendors only when there are several vendors; otherwise it closes the screen.
 */
package com.pelrarex.Base.presentationlogic.meeting.interpreter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.InterpreterBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class InterpreterFragment : BaseFragment<InterpreterBinding>() {
    private val viewModel by viewModel<InterpreterViewModel>()
    private val interpreterNavigator by inject<InterpreterNavigator>()
    private val containerViewModel: InMeetingContainerViewModel by activityViewModel()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) {
        viewBindingInternal = InterpreterBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        // Resets the view model's vendor state before the view is torn down, since the view model
        // can outlive this view.
        viewModel.resetVendorObservables()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onBackPressed { handleBackPress() }

        with(viewBinding) {
            interpreterNavigator.inflateChildFragments(interpreterFragment = this@InterpreterFragment)
            // A null vendor count is treated as 0. For example, vendorSize 3 shows the vendor page
            // with the bottom group hidden, while vendorSize 1 or null jumps straight to the
            // language page.
            if ((viewModel.vendorSize ?: 0) > 1) {
                viewBinding.interpreterScreenFlipper.displayedChild = 0
                bottomGroup.gone()
            } else {
                showLanguageList()
                viewModel.apply {
                    // With a null or empty vendor list, getOrNull leaves vendorId and vendorName
                    // null, and fetchVendorsLanguage is then called with null.
                    vendorId = vendorList?.getOrNull(0)?.id
                    vendorName = vendorList?.getOrNull(0)?.name
                    fetchVendorsLanguage(vendorId)
                }
            }

            // Request button
            btnRequest.onClick { viewModel.onRequestClick() }
                .addTo(disposable)

            // Back button
            ivBack.onClick { handleBackPress() }
                .addTo(disposable)

            viewModel.enableButton.observe(viewLifecycleOwner) {
                btnRequest.isEnabled = it
            }
            // Any emission switches to the language page; the emitted value itself is not read
            // here.
            viewModel.vendorLanguageListUIState.observe(viewLifecycleOwner) {
                showLanguageList()
            }
            // Any vendor-details emission closes this screen through the navigator, which also
            // resets the orientation.
            viewModel.vendorDetailsResponseUIState.observe(viewLifecycleOwner) {
                interpreterNavigator.removeFragment(this@InterpreterFragment)
            }
        }
    }

    private fun handleBackPress() {
        // Disable back press when status dialog is displayed
        if (childFragmentManager.findFragmentByTag(
                "STATUS_DIALOG"
            )?.isVisible == true
        ) return
        // Steps back to the vendor page only from the language page and only when there is more
        // than one vendor to choose from. It restores the close icon and vendor titles, disables
        // the request button and hides the bottom group.
        if (viewBinding.interpreterScreenFlipper.displayedChild == 1 && (viewModel.vendorSize ?: 0) > 1) {
            analyticsManager.trackEvent("switchInterpreterVendor")
            activity?.let {
                viewBinding.ivBack.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_close_default))
            }
            viewBinding.tvMeetingTitle.text = activity?.getString(R.string.interpreter)
            viewBinding.tvLabel.text = activity?.getString(R.string.select_vendor)
            viewBinding.interpreterScreenFlipper.displayedChild = 0
            viewModel.setEnableButton(false)
            viewBinding.bottomGroup.gone()
        } else {
            // close the fragment and display self view
            containerViewModel.isDisplaySelfView(true)
            // removeFragment resets the user's orientation choice before removing this fragment.
            interpreterNavigator.removeFragment(fragment = this)
        }
    }

    /**
     * Switches to the language page, titles it with the current vendor name and takes the back
     * icon from the view model.
     */
    private fun showLanguageList() {
        viewBinding.tvLabel.text = activity?.getString(R.string.choose_language)
        viewBinding.tvMeetingTitle.text = viewModel.vendorName
        viewBinding.interpreterScreenFlipper.displayedChild = 1
        activity?.let {
            viewBinding.ivBack.setImageDrawable(ContextCompat.getDrawable(it, viewModel.getDrawable()))
        }
        viewBinding.bottomGroup.visible()
    }
}
