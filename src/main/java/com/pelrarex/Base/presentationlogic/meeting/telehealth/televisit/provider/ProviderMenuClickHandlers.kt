package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider

import androidx.core.os.bundleOf

/**
 * Row taps of [ProviderMenuSelectionFragment]: each posts OPTION_RESULT to the parent fragment
 * manager with CLICKED_ON set to the row, as ProviderImageOptionFragment does.
 */
class WriteBackClickHandler(private val fragment: ProviderMenuSelectionFragment) : () -> Unit {
    override fun invoke() = postOption(fragment, ProviderMenuSelectionFragment.WRITE_BACK_CLICK)
}

class DeleteClickHandler(private val fragment: ProviderMenuSelectionFragment) : () -> Unit {
    override fun invoke() = postOption(fragment, ProviderMenuSelectionFragment.DELETE_CLICK)
}

private fun postOption(fragment: ProviderMenuSelectionFragment, clickedOn: String) {
    fragment.parentFragmentManager.setFragmentResult(
        ProviderMenuSelectionFragment.OPTION_RESULT,
        bundleOf(ProviderMenuSelectionFragment.CLICKED_ON to clickedOn)
    )
}
