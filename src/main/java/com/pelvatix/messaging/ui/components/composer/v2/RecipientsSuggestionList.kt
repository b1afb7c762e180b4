/*
 * Floats caller-supplied content in a surface-colored card inside a popup that
 * AboveAnchorPopupPositionProvider places above the composable calling this function.
 */
package com.pelvatix.messaging.ui.components.composer.v2

import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.window.Popup

import com.pelvatix.messaging.ui.themes.VZMClassicTheme

/**
 * Shows [centerContent] in a card inside a popup placed above its anchor.
 * */
@Composable
fun RecipientsSuggestionList(
    modifier: Modifier = Modifier,
    shape: Shape = VZMClassicTheme.shapes.bottomSheet,
    onDismissRequest: () -> Unit,
    centerContent: @Composable () -> Unit,
) {

    // The popup is placed relative to the calling composable; onDismissRequest only reports a
    // close request, so the caller must stop showing this list itself.
    Popup(
        popupPositionProvider = AboveAnchorPopupPositionProvider(),
        onDismissRequest = onDismissRequest
    ) {

        // The modifier and shape apply to the card, not the popup, and the elevation comes from a
        // theme dimension.
        Card(
            modifier = modifier,
            shape = shape,
            backgroundColor = MaterialTheme.colors.surface,
            elevation = VZMClassicTheme.dimens.mention_suggested_user_padding
        ) {
            centerContent()
        }


    }
}
