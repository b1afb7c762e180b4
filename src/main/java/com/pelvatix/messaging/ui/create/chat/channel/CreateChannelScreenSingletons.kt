package com.pelvatix.messaging.ui.create.chat.channel

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.themes.VZMCustomTypography

/**
 * Content of the "add photo" text button on the channel creation screen.
 */
internal val addPhotoLabel : @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.vzm_add_photo),
        modifier = Modifier.padding(top = 8.dp, bottom = 24.dp),
        color = MaterialTheme.colors.primary,
        style = VZMCustomTypography.topBarLabels
    )
}
