/*
 * Holds the create-channel screen's selected contacts, loading flag and participants toggle as one
 * immutable value, and converts it for display.
 */
package com.pelvatix.messaging.ui.create.chat.channel

import com.pelvatix.messaging.sdk.api.contact.IContact

/**
 * State of the create-channel screen, mapped to a [CreateChannelUIState] for display.
 */
data class CreateChannelState(
    val selectedContacts: List<IContact> = emptyList(),
    val isLoading: Boolean = false,
    val isShowParticipants: Boolean = false
) {
    /**
     * isShowParticipants picks the variant: true gives ViewParticipants and false, the default,
     * gives CreateChannel; both copy isLoading and selectedContacts as they are.
     */
    fun toUiState(): CreateChannelUIState = if (isShowParticipants) {
        CreateChannelUIState.ViewParticipants(
            isLoading = isLoading,
            selectedContacts = selectedContacts
        )
    } else {
        CreateChannelUIState.CreateChannel(
            isLoading = isLoading,
            selectedContacts = selectedContacts
        )
    }
}
