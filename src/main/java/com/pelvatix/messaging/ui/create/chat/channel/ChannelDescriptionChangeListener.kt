/*
 * Text-field callback that copies an edit into the shared description state only if its text is at
 * most 80 characters. Longer input is ignored.
 */
package com.pelvatix.messaging.ui.create.chat.channel

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class ChannelDescriptionChangeListener(val descriptionState: MutableState<TextFieldValue>) : (TextFieldValue) -> Unit {
	override fun invoke(it: TextFieldValue) {
		if (it.text.length <= 80) {
			descriptionState.value = it
		}
	}
}
