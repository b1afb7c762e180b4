/*
 * Draws the multi-line channel description input as one item of a lazy list. It shows the text
 * held in the caller's descriptionState. Edits go back through ChannelDescriptionChangeListener,
 * which rejects text over 80 characters. The caller owns the state, and this composable only reads
 * and updates it.
 */
package com.pelvatix.messaging.ui.create.chat.channel

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.util.EditText
import java.util.Locale

/**
 * The LazyItemScope receiver means this may only be called from inside a lazy list item.
 */
@Composable
internal fun LazyItemScope.ChannelDescriptionField(descriptionState: MutableState<TextFieldValue>) {
	// The field fills the available space. Its only gap is the theme's medium padding on top.
	val channelDescriptionModifier = Modifier
		.fillMaxSize()
		.padding(
			start = 0.dp,
			top = VZMClassicTheme.dimens.medium_padding,
			end = 0.dp,
			bottom = 0.dp
		)

	// The text box is at least 96 dp tall. The label is the description resource upper-cased in
	// the default locale. The listener is remembered per descriptionState, so recomposition keeps
	// one instance until a different state object arrives.
	EditText(
		modifier = channelDescriptionModifier,
		textFieldModifier = Modifier
			.fillMaxSize()
			.sizeIn(minHeight = 96.dp),
		value = descriptionState.value,
		singleLine = false,
		textFieldBg = MaterialTheme.colors.onPrimary,
		labelText = stringResource(R.string.vzm_channel_description).uppercase(Locale.getDefault()),
		labelStyle = VZMCustomTypography.profileSubTitle,
		labelColor = MaterialTheme.colors.onSurface,
		hintStyle = VZMCustomTypography.textField,
		textColor = MaterialTheme.colors.onSurface,
		onValueChange = remember(descriptionState) { ChannelDescriptionChangeListener(descriptionState) }
	)
}
