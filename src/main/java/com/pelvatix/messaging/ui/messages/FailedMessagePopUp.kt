/*
 * Shows a Compose alert dialog for a failed message, offering cancel, delete and retry actions.
 * The caller supplies the title and body as string resource ids, while the button labels use fixed
 * resources. The dialog never hides itself: it stays visible while the caller keeps composing it,
 * so each callback should update the caller's state to remove it.
 */
package com.pelvatix.messaging.ui.messages

import com.pelvatix.messaging.sdk.ui.R
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.pelvatix.messaging.ui.themes.VZMCustomTypography

/**
 * Both ids are resolved with stringResource during composition, so they must name existing string
 * resources.
 */
@Composable
fun FailedMessagePopUp(
    @StringRes title: Int,
    @StringRes bodyText: Int, onCancel: () -> Unit, onDelete: () -> Unit, onRetry: () -> Unit
) {

    // Tapping outside or pressing back calls onCancel, so dismissing the dialog behaves the same
    // as the Cancel button.
    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = {
            Row(
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.padding(horizontal = 12.dp)
            ) {
                // Delete comes before Retry in the confirm row, and both sit inside one
                // horizontally padded Row.
                TextButton(
                    onClick = { onDelete() }
                ) {
                    Text(
                        modifier = Modifier.padding(start = 12.dp, end = 12.dp),
                        text = stringResource(id = R.string.delete),

                        )
                }
                TextButton(
                    onClick = onRetry
                ) {
                    // Only Retry's label sets the primary colour explicitly.
                    Text(
                        modifier = Modifier.padding(start = 12.dp, end = 12.dp),
                        text = stringResource(id = R.string.retry), color = MaterialTheme.colors.primary
                    )
                }
            }
        },

        dismissButton = {
            TextButton(
                onClick = onCancel,
            ) {
                Text(text = stringResource(id = R.string.cancel))
            }
        },
        title = {
            Text(
                text = stringResource(id = title),
                color = MaterialTheme.colors.onSurface,
                style = VZMCustomTypography.placeHolderTitleSmall
            )
        }, text = {
            Text(
                text = stringResource(id = bodyText),
                color = MaterialTheme.colors.onSurface,
                style = VZMCustomTypography.placeHolderSubTitleMedium
            )
        })

}
