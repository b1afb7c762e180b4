/*
 * Draws the composer's bottom toolbar: four selector buttons, then a send button pushed to the far
 * end. The caller owns all state: it passes in the current selector and whether sending is
 * allowed, and receives clicks through the two callbacks.
 */
package com.pelvatix.messaging.ui.components.composer.v2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.components.composer.KeyboardSelector

/**
 * Each selector button reports its KeyboardSelector through onSelectorChange; a button is marked
 * selected only when that value equals currentInputSelector. At most one of the four can be
 * selected at a time.
 */
@Composable
private fun UserInputSelector(
    onSelectorChange: (KeyboardSelector) -> Unit,
    sendMessageEnabled: Boolean,
    onMessageSent: () -> Unit,
    currentInputSelector: KeyboardSelector,
    modifier: Modifier = Modifier
) {
    // The padding comes after the 72dp height, so it is taken from inside that height. That leaves
    // 72 - 16 = 56dp for content, which matches the send button's 56dp height. The button also
    // gets a 16dp gap on its right.
    Row(
        modifier = modifier
            .height(72.dp)
            .wrapContentHeight()
            .padding(0.dp, 0.dp, 16.dp, 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The buttons appear in declaration order, left to right: picture, emoji, DM, GIF.
        InputSelectorButton(
            onClick = { onSelectorChange(KeyboardSelector.PICTURE) },
            icon = ImageVector.vectorResource(R.drawable.ic_add_button),
            selected = currentInputSelector == KeyboardSelector.PICTURE,
            description = stringResource(R.string.vzm_attach_picture)
        )

        InputSelectorButton(
            onClick = { onSelectorChange(KeyboardSelector.EMOJI) },
            icon = ImageVector.vectorResource(R.drawable.ic_emoji),
            selected = currentInputSelector == KeyboardSelector.EMOJI,
            description = stringResource(R.string.vzm_emoji_selector_desc)
        )

        InputSelectorButton(
            onClick = { onSelectorChange(KeyboardSelector.DM) },
            icon = ImageVector.vectorResource(R.drawable.ic_alternate_email),
            selected = currentInputSelector == KeyboardSelector.DM,
            description = stringResource(R.string.vzm_dm_desc)
        )

        InputSelectorButton(
            onClick = { onSelectorChange(KeyboardSelector.GIF) },
            icon = ImageVector.vectorResource(R.drawable.ic_gif),
            selected = currentInputSelector == KeyboardSelector.GIF,
            description = stringResource(R.string.vzm_gif_selector_desc)
        )

        // This is the only weighted child in the row, so it takes all leftover width whatever the
        // 2f value is. That pushes the send button to the right edge.
        Spacer(modifier = Modifier.weight(2f))

        val disabledContentColor = MaterialTheme.colors.onSurface.copy(alpha = 0.3f)


        // Both the icon and the enabled flag come from sendMessageEnabled, so a disabled button
        // also shows the disabled artwork.
        val drawableResource = if (sendMessageEnabled) {
            R.drawable.ic_send_active
        } else {
            R.drawable.ic_send_disable
        }

        // When disabled, the button ignores clicks, so onMessageSent is never called.
        IconButton(
            modifier = Modifier.height(56.dp),
            onClick = onMessageSent,
            enabled = sendMessageEnabled
        ) {
            Image(
                imageVector = ImageVector.vectorResource(drawableResource),
                contentDescription = stringResource(R.string.send)
            )
        }
    }
}
