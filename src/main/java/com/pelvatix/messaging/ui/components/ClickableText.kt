/*
 * Lays the text out with BasicText and keeps the latest layout in remembered state. Each tap
 * position is turned into a character offset using that layout.
 */
package com.pelvatix.messaging.ui.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle

/**
 * Text that reports the character offset of a tap to [onClick] and forwards a long press to
 * [onLongClick].
 */
@Composable
fun ClickableText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    onLongClick: () -> Unit = {},
    onClick: (Int) -> Unit,
) {
    // Stays null until the first layout pass, so a tap before then is ignored.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    val layout by layoutResult
    // Keyed on both callbacks, so the gesture detector restarts when they change; without the keys
    // it would keep calling the lambdas it first captured.
    val gestures = Modifier.pointerInput(onClick, onLongClick) {
        detectTapGestures(
            onLongPress = { onLongClick() },
            onTap = { pos -> layout?.let { onClick(it.getOffsetForPosition(pos)) } },
        )
    }
    // onTextLayout stores every new layout, so offsets keep matching the text after it changes or
    // reflows.
    BasicText(
        text = text,
        modifier = modifier.then(gestures),
        style = style,
        onTextLayout = { layoutResult.value = it },
    )
}
