/*
 * Wraps Compose's Dialog in reusable forms: a Surface-backed dialog with optional header and
 * footer slots, a full-screen dialog, and two message dialogs. The message dialogs take a
 * MutableState<Boolean>. They show only while it is true and reset it to false on dismiss, so a
 * caller opens one by setting the state to true.
 */
package com.ralnoren.ucaas.common.presentationlogic.dialog

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.theme.backgroundColor
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension

/**
 * The caller's modifier goes on the Surface and has no default, so it sets the dialog's outer
 * size. contentModifier pads the inner Column.
 */
@Composable
fun BjnCustomDialog(
    onDismissRequest: () -> Unit,
    HeaderContentLambda: @Composable() (() -> Unit)? = null,
    footerContent: @Composable() (() -> Unit)? = null,
    content: @Composable() () -> Unit,
    modifier: Modifier,
    backgroundColor: Color = ralnorenColors.backgroundColor,
    shape: Shape = RectangleShape,
    contentModifier: Modifier = Modifier.padding(ralnorenDimension.dialogPadding),
    properties: DialogProperties = DialogProperties()
) {
    Dialog(onDismissRequest = onDismissRequest, properties) {
        Surface(
            modifier,
            shape = shape,
            color = backgroundColor,
        ) {
            // Arguments are passed by position in content, footer, header order to match
            // CustomDialogContent's signature. Reordering either side would swap the slots.
            CustomDialogContent(contentModifier, content, footerContent, HeaderContentLambda)
        }
    }
}

/** Header, content and footer stacked top to bottom inside [modifier]; absent parts take no room. */
@Composable
private fun CustomDialogContent(
    modifier: Modifier,
    content: @Composable () -> Unit,
    footerContent: @Composable (() -> Unit)?,
    headerContent: @Composable (() -> Unit)?
) {
    Column(modifier) {
        headerContent?.invoke()
        content()
        footerContent?.invoke()
    }
}

@Composable
fun BjnFullScreenDialog(onDismissRequest: () -> Unit, content: @Composable () -> Unit) {
    // usePlatformDefaultWidth = false lets content grow past the platform's default dialog width.
    // Back press still calls onDismissRequest.
    Dialog(
        onDismissRequest,
        DialogProperties(
            dismissOnBackPress = true,
            usePlatformDefaultWidth = false
        ), content
    )
}

@Composable
fun BjnMessageDialog(
    state: MutableState<Boolean>,
    title: String? = null,
    message: String? = null,
) {
    // Reading state.value during composition makes the dialog appear or vanish on recomposition.
    // While it is false, nothing is composed.
    if (state.value) {
        val confirmText = stringResource(id = R.string.ok)
        ShowDialog(
            title = title,
            message = message,
            confirmButtonText = confirmText,
            onDismissRequest = { state.value = false },
        )
    }
}

@Composable
fun BjnNetworkDialog(networkErrorState: MutableState<Boolean>) {
    // Works the same way as BjnMessageDialog, but its title and message come from the fixed
    // network-error string resources.
    if (networkErrorState.value) {
        val title = stringResource(id = R.string.nw_error_title)
        val message = stringResource(id = R.string.nw_error_msg)
        val confirmText = stringResource(id = R.string.ok)
        ShowDialog(
            title = title,
            message = message,
            confirmButtonText = confirmText,
            onDismissRequest = { networkErrorState.value = false },
        )
    }
}
