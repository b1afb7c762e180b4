/*
 * Shows a modal dialog holding only a progress indicator, centred on a 100dp square with the theme
 * background and medium shape. Back presses and outside clicks call `onDismissRequest` only when
 * their flags allow it. The dialog stays up until the caller stops composing it.
 */
package com.ralnoren.ucaas.common.presentationlogic.composecomponent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenShapes
import com.ralnoren.ucaas.common.theme.backgroundColor

@Composable
fun BjnProgressDialog(
    onDismissRequest: () -> Unit,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    modifier: Modifier,
) {
    // Setting both flags to false leaves the user no way to dismiss it.
    Dialog(
        onDismissRequest = { onDismissRequest() },
        properties = DialogProperties(dismissOnBackPress, dismissOnClickOutside)
    ) {
        // The caller's modifier comes first in the chain, so its padding or offsets apply outside
        // the fixed size and background.
        Box(
            modifier = modifier.size(100.dp)
                .background(ralnorenColors.backgroundColor, ralnorenShapes.medium),
            contentAlignment = Alignment.Center
        ) {
            BjnCircularProgressIndicator(true, modifier = Modifier)
        }

    }
}
