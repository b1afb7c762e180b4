/*
 * Shows Material alert dialogs that ask the user to confirm deleting messages.
 * DeleteConfirmationPopup takes its title and body as string resource ids, plus a delete type. It
 * hands that type back through onDelete when the proceed button is pressed. The cancel button and
 * a dismiss request both call onCancel. DeleteMessagePopUp fixes the strings and type for one case
 * and forwards both callbacks.
 */
package com.pelvatix.messaging.ui.messages

import androidx.annotation.StringRes
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.model.DeleteMessageType
import com.pelvatix.messaging.ui.themes.VZMCustomTypography

/**
 * The dialog does not close itself: the caller must stop composing it from onCancel or onDelete,
 * since it is visible only while it stays in composition.
 */
@Composable
internal fun DeleteConfirmationPopup(
    @StringRes title: Int,
    @StringRes bodyText: Int,
    deleteType: DeleteMessageType,
    onCancel: () -> Unit,
    onDelete: (DeleteMessageType) -> Unit,
) {
    // Buttons use onBackground and the title and body use onSurface, so the text follows the
    // current Material theme colors.
    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = {
            TextButton(onClick = { onDelete(deleteType) }) {
                Text(
                    text = stringResource(id = R.string.vzm_delete_confirmation_popup_proceed_btn),
                    color = MaterialTheme.colors.onBackground
                )
            }
        },
        dismissButton = {
            TextButton(onClick = onCancel) {
                Text(
                    text = stringResource(id = R.string.vzm_delete_confirmation_popup_cancel_btn),
                    color = MaterialTheme.colors.onBackground
                )
            }
        },
        title = {
            Text(
                text = stringResource(id = title),
                color = MaterialTheme.colors.onSurface,
                style = VZMCustomTypography.placeHolderTitleSmall,
            )
        },
        text = {
            Text(
                text = stringResource(id = bodyText),
                color = MaterialTheme.colors.onSurface,
                style = VZMCustomTypography.placeHolderSubTitleMedium,
            )
        },
    )
}

@Composable
internal fun DeleteMessagePopUp(onCancel: () -> Unit, onDelete: (DeleteMessageType) -> Unit) {
    DeleteConfirmationPopup(
        title = R.string.vzm_delete_confirmation_popup_title_for_me,
        bodyText = R.string.vzm_delete_confirmation_popup_msg_for_me,
        deleteType = DeleteMessageType.DELETE_FOR_ALL,
        onCancel = onCancel,
        onDelete = onDelete,
    )
}
