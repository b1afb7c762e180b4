/*
 * Click action that reads the current name, description and privacy flag from their states only
 * when invoked. It then passes them to onViewParticipant, so the latest edits are sent.
 */
package com.pelvatix.messaging.ui.create.chat.channel

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class ViewParticipantsAction(
	val onViewParticipant: (TextFieldValue, TextFieldValue, Boolean) -> Unit,
	val nameState: MutableState<TextFieldValue>,
	val descriptionState: MutableState<TextFieldValue>,
	val isPrivateState: MutableState<Boolean>
) : () -> Unit {
	override fun invoke() {
		onViewParticipant(nameState.value, descriptionState.value, isPrivateState.value)
	}
}
