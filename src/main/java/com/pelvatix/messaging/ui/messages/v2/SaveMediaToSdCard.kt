/*
 * Saves a chat media file to shared storage, reports the outcome in a toast, and supplies the
 * dialog that offers this action. SaveMediaToSdCard checks the OS level to decide whether write
 * permission must first be requested, then hands off to copyMediaToSdCard. That function asks the
 * view model for a LiveData result and observes it with the caller's lifecycle owner.
 * ShowMediaSavePopUp only draws a one-item dialog, and the caller connects its click to the save.
 */
package com.pelvatix.messaging.ui.messages.v2

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.LifecycleOwner
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.util.showToastMessage
import org.koin.androidx.compose.koinViewModel

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun SaveMediaToSdCard(
    viewModel: ChatMessagesViewModel = koinViewModel(),
    filePath: String, mimeType: String
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The permission status is held as remembered state, so a change in it recomposes this
    // function. The result callback can stay empty because the when block below reacts to the new
    // status.
    val writeFilePermState =
        rememberPermissionState(permission = Manifest.permission.WRITE_EXTERNAL_STORAGE, onPermissionResult = {})
    // From Android 10 on, saving to shared storage needs no write permission
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        copyMediaToSdCard(
            viewModel,
            context,
            filePath,
            mimeType,
            lifecycleOwner
        )
    } else {
        // Below API 29 the copy runs only in the Granted branch. Denied matches any Denied
        // instance, whatever its rationale flag.
        when (writeFilePermState.status) {
            is PermissionStatus.Denied -> {
                // Keying on Unit launches the system prompt once while this branch stays composed,
                // rather than on every recomposition.
                LaunchedEffect(Unit) {
                    writeFilePermState.launchPermissionRequest()
                }
            }

            PermissionStatus.Granted -> {
                copyMediaToSdCard(
                    viewModel,
                    context,
                    filePath,
                    mimeType,
                    lifecycleOwner
                )
            }
        }
    }
}

private fun copyMediaToSdCard(
    viewModel: ChatMessagesViewModel,
    context: Context,
    filePath: String, mimeType: String,
    lifecycleOwner: LifecycleOwner
) {
    val saveFileToSdCard = viewModel.saveMediaToSdCard(
        context,
        filePath, mimeType
    )
    // The observer is bound to lifecycleOwner, so it stops receiving values once that owner is
    // destroyed. A non-null value counts as success and null counts as failure.
    saveFileToSdCard.observe(lifecycleOwner) {
        if (it != null) {
            // save_file_to_sd_card is a format pattern, and the emitted value fills its
            // placeholder.
            val message =
                String.format(context.getString(R.string.save_file_to_sd_card), it)
            showToastMessage(context, message)

        } else {
            showToastMessage(context, context.getString(R.string.save_file_to_sd_card_failed))
        }
    }

}

@Composable
fun ShowMediaSavePopUp(
    shape: Shape = VZMClassicTheme.shapes.cardShape,
    elevation: Dp = VZMClassicTheme.dimens.mediaSavePopupElevation,
    style: TextStyle = VZMCustomTypography.popupItemRegular,
    color: Color = MaterialTheme.colors.onSurface,

    saveMediaToSdCard: () -> Unit, onDismiss: () -> Unit
) {
    // Back presses and taps outside the dialog call onDismiss. A click on the item only invokes
    // saveMediaToSdCard, so the caller decides whether to close the dialog after saving.
    Dialog(onDismissRequest = onDismiss) {
        Card(modifier = Modifier.padding(
            start = VZMClassicTheme.dimens.mediaSavePopupCardPadding,
            end = VZMClassicTheme.dimens.mediaSavePopupCardPadding
        ),
            shape = shape,
            elevation = elevation) {
            DropdownMenuItem(onClick = {
                saveMediaToSdCard.invoke()
            }, modifier = Modifier.padding(
                start = VZMClassicTheme.dimens.mediaSavePopupPaddingStartEnd,
                end = VZMClassicTheme.dimens.mediaSavePopupPaddingStartEnd,
                top = VZMClassicTheme.dimens.mediaSavePopupPaddingTopBottom,
                bottom = VZMClassicTheme.dimens.mediaSavePopupPaddingTopBottom
            ),
                content = {
                    Text(
                        text = stringResource(R.string.vzm_msg_context_menu_save_to_sd_card),
                        modifier = Modifier.weight(1f),
                        style = style,
                        color = color
                    )
                })

        }
    }
}
