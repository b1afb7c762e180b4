package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr.writeback

/**
 * A sealed class that can be considered to be states of Chief Complaint
 */
sealed class ChiefComplaintUiState {

    /**
     * Each state holds no data, so a single shared object stands for it and states compare by
     * identity.
     */
    object Selected : ChiefComplaintUiState()

    object UnSelected : ChiefComplaintUiState()

    object Posted : ChiefComplaintUiState()
}
