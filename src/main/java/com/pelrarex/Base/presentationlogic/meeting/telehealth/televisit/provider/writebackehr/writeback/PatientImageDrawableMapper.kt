/*
 * Maps patient image check-box states to drawable ids, including a partial state that chief
 * complaints lack. It also gives each single DesResource its own icon from its upload and
 * selection flags.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr.writeback

import com.pelrarex.Base.R
import com.rensatia.inmeeting.telehealth.des.model.DesResource

object PatientImageDrawableMapper : (PatientImagesUiState) -> Int {
    override fun invoke(state: PatientImagesUiState): Int {
        return when (state) {
            PatientImagesUiState.UnSelected -> R.drawable.ic_check_box_unselected
            PatientImagesUiState.Selected -> R.drawable.ic_check_box_selected
            PatientImagesUiState.Posted -> R.drawable.ic_check_box_posted
            PatientImagesUiState.PartiallySelected -> R.drawable.ic_check_box_partial_selected
        }
    }
}

/** Check-box icon of one write-back image: posted to the record, selected, or not selected. */
fun DesResource.toImageSelectedOrNotSelectedDrawable(): Int = PatientImageDrawableMapper(
    when {
        // Upload takes priority, so an item that is both uploaded and selected shows the posted
        // icon; this extension never yields PartiallySelected.
        isEhrUploaded -> PatientImagesUiState.Posted
        isSelected -> PatientImagesUiState.Selected
        else -> PatientImagesUiState.UnSelected
    }
)
