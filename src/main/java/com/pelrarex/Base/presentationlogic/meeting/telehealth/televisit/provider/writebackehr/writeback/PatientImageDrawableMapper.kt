package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr.writeback

import com.pelrarex.Base.R

object PatientImageDrawableMapper : (PatientImagesUiState) -> Int {
    override fun invoke(state: PatientImagesUiState): Int {
        // This when has no else branch, so a new state will not compile until it is mapped.
        // PartiallySelected is the only state with its own partial icon.
        return when (state) {
            PatientImagesUiState.UnSelected -> R.drawable.ic_check_box_unselected
            PatientImagesUiState.Selected -> R.drawable.ic_check_box_selected
            PatientImagesUiState.Posted -> R.drawable.ic_check_box_posted
            PatientImagesUiState.PartiallySelected -> R.drawable.ic_check_box_partial_selected
        }
    }
}
