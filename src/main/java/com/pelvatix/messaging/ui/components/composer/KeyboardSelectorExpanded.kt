/*
 * Shows the panel under the composer for the current selector, or nothing for NONE. EMOJI draws
 * the emoji keyboard in an elevated Surface and hides the soft keyboard. DM and GIF draw an empty
 * surface and fire a one-shot action: DM adds "@" and GIF calls showGifScreen. PICTURE and AUDIO
 * leave the surface empty.
 */
package com.pelvatix.messaging.ui.components.composer

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.ui.components.composer.KeyboardSelector.AUDIO
import com.pelvatix.messaging.ui.components.composer.KeyboardSelector.DM
import com.pelvatix.messaging.ui.components.composer.KeyboardSelector.EMOJI
import com.pelvatix.messaging.ui.components.composer.KeyboardSelector.GIF
import com.pelvatix.messaging.ui.components.composer.KeyboardSelector.NONE
import com.pelvatix.messaging.ui.components.composer.KeyboardSelector.PICTURE
import com.pelvatix.messaging.ui.emojikeyboard.EmojiKeyboardScreen

@Composable
fun KeyboardSelectorExpanded(currentSelector:KeyboardSelector,
                             onTextAdded: (String) -> Unit,
                             onDeletePressed: () -> Unit,
                             showGifScreen: () -> Unit) {
    if(currentSelector == NONE) return
    val keyboardController = LocalSoftwareKeyboardController.current
    // Runs after every successful composition, so the soft keyboard is hidden again each time this
    // recomposes with EMOJI; a null controller is skipped.
    SideEffect {
        if (currentSelector == EMOJI) {
            keyboardController?.hide()
        }
    }
    Surface(elevation = 8.dp) {
        when(currentSelector) {
            EMOJI -> EmojiKeyboardScreen(modifier = Modifier.fillMaxWidth(), onTextAdded = onTextAdded, onDeletePressed = onDeletePressed)
            // Keyed on the selector, so "@" is added once each time DM becomes current, not on
            // every recomposition.
            DM -> LaunchedEffect(currentSelector) { onTextAdded("@") }
            PICTURE -> {
            }
            GIF -> {
                LaunchedEffect(currentSelector) { showGifScreen() }
            }
            AUDIO -> { }
            else -> throw NotImplementedError()
        }
    }
}
