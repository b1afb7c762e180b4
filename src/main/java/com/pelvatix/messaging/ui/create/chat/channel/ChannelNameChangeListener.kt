/*
 * Text-field callback that writes an edit into the name state only when its text has at most 80
 * characters.
 */
package com.pelvatix.messaging.ui.create.chat.channel

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class ChannelNameChangeListener(val nameState: MutableState<TextFieldValue>) : (TextFieldValue) -> Unit {
	override fun invoke(it: TextFieldValue) {
		if (it.text.length <= 80) {
			nameState.value = it
		}
	}
}
