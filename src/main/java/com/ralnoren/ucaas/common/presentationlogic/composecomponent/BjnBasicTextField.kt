/*
 * Wraps BasicTextField in a Row decoration with an optional leading icon, a weighted text area and
 * an optional trailing icon, where placeholder and label appear only while the text is empty.
 * Selection handle and highlight colours come from the theme through a CompositionLocalProvider
 * that scopes them to this field alone. The field is controlled: it shows the caller's text and
 * sends every edit to onTextChange, so the caller must feed the new value back or typed input is
 * lost.
 */
package com.ralnoren.ucaas.common.presentationlogic.composecomponent

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.cursorBrushColor
import com.ralnoren.ucaas.common.theme.textHintColor
import com.ralnoren.ucaas.common.theme.textHintColorAlpha

/**
 * maxLine limits only the label's lines; the editable text's line behaviour is set by singleLine
 * alone.
 */
@Composable
fun BjnBasicTextField(
    modifier: Modifier = Modifier,
    text: String,
    onTextChange: (String) -> Unit,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    label: String? = null,
    cursorBrush: Brush = SolidColor(ralnorenColors.cursorBrushColor),
    style: TextStyle,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    maxLine: Int = Int.MAX_VALUE,
    singleLine :Boolean = true
) {
    CompositionLocalProvider(
        LocalTextSelectionColors provides TextSelectionColors(
            handleColor = ralnorenColors.textHintColor,
            backgroundColor = ralnorenColors.textHintColorAlpha
        )
    ) {
        BasicTextField(
            modifier = modifier,
            value = text,
            onValueChange = { onTextChange(it) },
            textStyle = style,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            cursorBrush = cursorBrush,
            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    leadingIcon?.invoke()
                    // weight(1f) gives the text area all width left after the icons, keeping the
                    // trailing icon at the end of the row.
                    Box(modifier = Modifier.weight(1f)) {
                        // Hint content is shown only while the field is empty
                        if (text.isEmpty()) {
                            placeholder?.invoke()
                            label?.let {
                                Text(text = it, style = style, maxLines = maxLine)
                            }
                        }
                        // The inner field is drawn after the hints in the same Box, so it sits
                        // above them and the cursor stays visible over the placeholder.
                        innerTextField()
                    }
                    trailingIcon?.invoke()
                }
            },
            singleLine = singleLine
        )
    }
}
