/*
 * Defines the two display states of the create-channel screen, each exposing selected contacts and
 * a loading flag so callers can read them without checking the variant.
 */
package com.pelvatix.messaging.ui.create.chat.channel

import com.pelvatix.messaging.sdk.api.contact.IContact

sealed interface CreateChannelUIState {
    val selectedContacts: List<IContact>
    val isLoading: Boolean

    data class CreateChannel(
        override val isLoading: Boolean,
        override val selectedContacts: List<IContact> = emptyList(),
    ) : CreateChannelUIState

    data class ViewParticipants(
        override val isLoading: Boolean,
        override val selectedContacts: List<IContact> = emptyList(),
    ) : CreateChannelUIState

}
