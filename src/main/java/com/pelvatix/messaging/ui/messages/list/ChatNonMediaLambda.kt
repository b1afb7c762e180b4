/*
 * Draws the more-options icon for chat bubbles that carry no media.
 */
package com.pelvatix.messaging.ui.messages.list

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.sdk.ui.R

/**
 * The icon is a fixed 24 dp and tinted with the theme's onSurface color. Its content description
 * gives screen readers the localized more-button label.
 */
val chatNonMediaLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_moreoption),
        contentDescription = stringResource(R.string.vzm_non_media_chat_bubble_more_button),
        modifier = Modifier.size(24.dp),
        tint = MaterialTheme.colors.onSurface
    )
}
