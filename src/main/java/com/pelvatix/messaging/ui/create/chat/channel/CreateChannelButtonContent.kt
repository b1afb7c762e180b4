/*
 * Renders the cancel string resource as a padded, primary-coloured text button whose tap runs
 * onBackPressed; the class implements a no-argument composable function type, so an instance can
 * be passed wherever such a composable slot is expected.
 */
package com.pelvatix.messaging.ui.create.chat.channel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.themes.VZMCustomTypography

internal class CreateChannelButtonContent(
    private val onBackPressed: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The one resolved string serves as both the click label and the content description, so
        // accessibility services announce the same text that is shown.
        val cancel = stringResource(id = R.string.vzn_cancel)

        Text(text = stringResource(id = R.string.vzn_cancel),
            modifier =
            Modifier
                .padding(start = 16.dp, top = 11.dp, end = 0.dp, bottom = 11.dp)
                .clickable(
                    onClickLabel = cancel,
                    onClick = onBackPressed,
                )
                .semantics {
                    contentDescription = cancel
                },
            color = MaterialTheme.colors.primary,
            style = VZMCustomTypography.textBtnStyle,
        )
    }
}
