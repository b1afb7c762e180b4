package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr.writeback

/**
 * A sealed class that can be considered to be states of Patient Images
 */
sealed class PatientImagesUiState {

    object Selected : PatientImagesUiState()

    object UnSelected : PatientImagesUiState()

    /**
     * Unlike the chief complaint, images also have a state between all selected and none selected.
     */
    object PartiallySelected : PatientImagesUiState()

    object Posted : PatientImagesUiState()
}
