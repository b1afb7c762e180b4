/*
 * Wraps the Material outlined text field with theme defaults, selection colours taken from the
 * cursor colour, and an optional trailing icon button and placeholder drawn by two private slot
 * composables. The field holds no state of its own: it shows `text` and passes each edit to
 * `onTextChange`, so an edit appears only once the caller feeds the new value back in. `maxLines`
 * reaches both the field and the placeholder, so the placeholder wraps within the same limit as
 * the input.
 */
package com.ralnoren.ucaas.common.presentationlogic.composecomponent

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle

import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.textColor

/**
 * With no trailing icon or placeholder given, both slots draw nothing, which leaves a plain themed
 * outlined field.
 */
@Composable
fun BjnOutlinedTextField(
    modifier: Modifier,
    text: String,
    onTextChange: (String) -> Unit,
    colors: TextFieldColors,
    textStyle: TextStyle = ralnorenTypography.body1,
    trailingIcon: ImageVector? = null,
    placeholder: String? = null,
    showTrailing: Boolean = true,
    onTrailingClick: () -> Unit = {},
    maxLines: Int = Integer.MAX_VALUE,
    singleLine: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    isError: Boolean = false,
    cursorColors: TextFieldColors = TextFieldDefaults.textFieldColors(
        cursorColor = ralnorenColors.textColor
    ),
) {
    // Text selection follows the cursor colour, with the selection background made translucent
    val cursorColor = cursorColors.cursorColor(isError = isError).value
    // The handle uses the cursor colour as is; the background keeps its hue but has alpha set to
    // exactly 0.4, whatever alpha the cursor colour had.
    val selectionColors = TextSelectionColors(
        handleColor = cursorColor,
        backgroundColor = cursorColor.copy(alpha = 0.4f)
    )
    // Providing the colours here scopes them to this field, so other text fields keep the theme's
    // selection colours.
    CompositionLocalProvider(LocalTextSelectionColors provides selectionColors) {
        // Both slot lambdas are always passed; whether anything is drawn in them is decided inside
        // the two helpers below.
        OutlinedTextField(
            value = text,
            onValueChange = { onTextChange(it) },
            trailingIcon = {
                TrailingIconContent(
                    showTrailing = showTrailing,
                    trailingIcon = trailingIcon,
                    onClick = onTrailingClick
                )
            },
            keyboardOptions = keyboardOptions,
            modifier = modifier,
            placeholder = {
                PlaceholderContent(
                    placeholder = placeholder,
                    maxLines
                )
            },
            colors = colors,
            textStyle = textStyle,
            singleLine = singleLine,
            maxLines = maxLines
        )
    }
}

/**
 * Trailing slot of [BjnOutlinedTextField]: the icon as a button when it is given and shown.
 */
@Composable
private fun TrailingIconContent(showTrailing: Boolean, trailingIcon: ImageVector?, onClick: () -> Unit) {
    // Both conditions must hold: a null icon draws nothing even when `showTrailing` is true, and
    // hiding it also removes the click target.
    if (showTrailing && trailingIcon != null) {
        IconButton(onClick = onClick) {
            // A null content description means accessibility services do not announce the icon, so
            // the button has no spoken label.
            Icon(imageVector = trailingIcon, contentDescription = null)
        }
    }
}

/**
 * Placeholder slot of [BjnOutlinedTextField]: the placeholder text, when one is given.
 */
@Composable
private fun PlaceholderContent(placeholder: String?, maxLines: Int) {
    // A null placeholder leaves the slot empty.
    placeholder?.let {
        Text(text = it, maxLines = maxLines)
    }
}
