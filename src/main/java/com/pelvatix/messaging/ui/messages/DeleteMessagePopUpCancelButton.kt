/*
 * Supplies the delete pop-up's cancel label as a composable lambda with a RowScope receiver, for
 * use as row content.
 */
package com.pelvatix.messaging.ui.messages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import java.util.Locale

/**
 * The cancel string is upper-cased with Locale.ROOT, so casing does not follow device-locale rules
 * such as Turkish dotted i; the text uses the theme's primary colour.
 */
val DeleteMessagePopUpCancelButton: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.vzm_cancel).uppercase(
            Locale.ROOT
        ),
        color = MaterialTheme.colors.primary,
        style = VZMCustomTypography.popButtonText
    )
}
