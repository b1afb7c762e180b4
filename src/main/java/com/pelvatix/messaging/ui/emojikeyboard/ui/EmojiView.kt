/*
 * Shows one emoji as a 32dp platform text view inside Compose, sending taps to onClicked and long
 * presses to onLongPressed with the view's window position. A long press sets a remembered flag,
 * and the click that follows resets the flag instead of calling onClicked. The factory builds the
 * view once, with color and font size. The update block runs on recomposition and reapplies the
 * text and both listeners, so they use the latest callbacks.
 */
package com.pelvatix.messaging.ui.emojikeyboard.ui

import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun EmojiView(
    viewText: String,
    newEmojiFontSize: TextUnit,
    color: Color = MaterialTheme.colors.onSurface,
    onClicked: () -> Unit,
    onLongPressed: (IntArray) -> Unit,
) {
    // Set by a long press so that the click which follows it is swallowed
    val isLongClicked = remember { mutableStateOf(false) }
    val modifier = Modifier.size(32.dp)
        .fillMaxSize()

    return AndroidView(modifier = modifier, factory = { context ->
        AppCompatTextView(context).apply {
            setTextColor(color.toArgb())
            text = viewText
            // The float setter reads this number as sp, so 20.sp gives a 20sp emoji.
            textSize = newEmojiFontSize.value
            setOnClickListener { if (isLongClicked.value) isLongClicked.value = false else onClicked() }
            setOnLongClickListener {
                val location = IntArray(2)
                // Fills the array as x then y in window coordinates.
                getLocationInWindow(location)
                isLongClicked.value = true
                onLongPressed(location)
                // Returning false leaves the long press unconsumed, so the view still fires a
                // click on release, and the flag swallows that click.
                false
            }
        }

    }, update = {
        it.text = viewText
        it.setOnClickListener { if (isLongClicked.value) isLongClicked.value = false else onClicked() }
        it.setOnLongClickListener {  view ->
            val location = IntArray(2)
            view.getLocationInWindow(location)
            isLongClicked.value = true
            onLongPressed(location)
            false
        }
    })
}
