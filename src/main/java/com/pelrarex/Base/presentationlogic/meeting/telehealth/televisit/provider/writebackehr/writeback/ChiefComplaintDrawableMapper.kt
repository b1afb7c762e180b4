/*
 * Maps each chief complaint check-box state to its drawable id; the object is a function value, so
 * callers invoke it directly with a state.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr.writeback

import com.pelrarex.Base.R

object ChiefComplaintDrawableMapper : (ChiefComplaintUiState) -> Int {
    override fun invoke(state: ChiefComplaintUiState): Int {
        return when (state) {
            ChiefComplaintUiState.UnSelected -> R.drawable.ic_check_box_unselected
            ChiefComplaintUiState.Selected -> R.drawable.ic_check_box_selected
            ChiefComplaintUiState.Posted -> R.drawable.ic_check_box_posted
        }
    }
}
