/*
 * Draws the channel name input as a lazy list item, reading and writing the caller's nameState.
 * Edits pass through ChannelNameChangeListener, which drops text over 80 characters. The caller's
 * FocusRequester is attached, so the caller can move focus into this field.
 */
package com.pelvatix.messaging.ui.create.chat.channel

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.util.EditText
import java.util.Locale

/**
 * The caller must attach the same requester object before asking it for focus.
 */
@Composable
internal fun LazyItemScope.ChannelNameField(
	requester: FocusRequester,
	nameState: MutableState<TextFieldValue>
) {
	// The width is filled and only the top gets the theme's medium padding. The focusRequester is
	// added last, after the padding.
	val channelNameModifier = Modifier
		.fillMaxWidth()
		.padding(
			start = 0.dp,
			top = VZMClassicTheme.dimens.medium_padding,
			end = 0.dp,
			bottom = 0.dp
		)
		.focusRequester(requester)

	// The label comes from the required-name resource, upper-cased in the default locale. The
	// listener is remembered per nameState.
	EditText(
		modifier = channelNameModifier,
		textFieldModifier = Modifier.fillMaxWidth(),
		value = nameState.value,
		textFieldBg = MaterialTheme.colors.onPrimary,
		labelText = stringResource(R.string.vzm_channel_name_required).uppercase(Locale.getDefault()),
		labelStyle = VZMCustomTypography.profileSubTitle,
		labelColor = MaterialTheme.colors.onSurface,
		hintStyle = VZMCustomTypography.textField,
		textColor = MaterialTheme.colors.onSurface,
		onValueChange = remember(nameState) { ChannelNameChangeListener(nameState) }
	)
}
