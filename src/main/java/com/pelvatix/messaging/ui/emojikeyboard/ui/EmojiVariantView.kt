/*
 * Shows one emoji variant as centred text in a 36 dp box and calls onClicked on the first touch
 * event it receives.
 */
package com.pelvatix.messaging.ui.emojikeyboard.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun EmojiVariantView(viewText: String, onClicked: () -> Unit) {
    // This flag is remembered across recompositions, so once the first touch has called onClicked,
    // later touches in the same composition do not call it again.
    val isTouched = remember {  mutableStateOf(false) }

    val fontSize: Int = 24

    val density = LocalDensity.current
    // The font size is divided by the system font scale so the emoji keeps the same on-screen size
    // regardless of the user's text scaling; for example, at scale 1.5, 24 sp becomes 16 sp.
    val newFontSize = remember {
        derivedStateOf {
            (fontSize.sp.value / density.fontScale).sp
        }
    }
    Text(
        text = viewText,
        modifier = Modifier
            .size(36.dp)
            .fillMaxSize()
            .pointerInteropFilter {
                if (!isTouched.value) {
                    // Only the first touch event triggers the click
                    onClicked.invoke()
                    isTouched.value = true

                }
                // Always false at this point, so the event is never consumed here
                !isTouched.value
            },
        fontSize = newFontSize.value,
        textAlign = TextAlign.Center
    )
}
