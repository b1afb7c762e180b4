/*
 * Renders one themed text input: a Material TextField in a Column, with a divider below it or, in
 * the error state, an error-colored divider and an optional message. Selection handle and
 * highlight colors are taken from the field's cursor color, so selection matches the cursor in
 * both normal and error states. The caller owns the text: typing and the trailing clear button
 * both report through onTextChange, and the field shows only what is passed back in as text. The
 * Done key clears focus when a focus manager is supplied.
 */
package com.ralnoren.ucaas.common.presentationlogic.composecomponent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.metaData2
import com.ralnoren.ucaas.common.theme.separatorColor
import com.ralnoren.ucaas.common.theme.textColor

/**
 * Alpha applied to the cursor color to make the selection highlight background, so selected text
 * stays readable beneath it.
 */
const val TEXT_COLOR_ALPHA = 0.4f

@Composable
fun BjnEditInputTextField(
    modifier: Modifier,
    text: String,
    label: String? = null,
    placeholder: String? = null,
    onTextChange: (String) -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
    singleLine: Boolean = true,
    maxLines: Int = 1,
    trailingIcon: ImageVector? = null,
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(
        cursorColor = ralnorenColors.textColor
    ),
    dividerColor: Color = ralnorenColors.separatorColor,
    showDivider: Boolean = true,
    focusManager: FocusManager? = null,
    isError: Boolean = false,
    errorText: String? = null,
    trailingIconContent: (@Composable (() -> Unit))? = null,
    textStyle: TextStyle = ralnorenTypography.metaData2,
    placeholderStyle: TextStyle = ralnorenTypography.body1,
    prefix: String? = null
) {

    // cursorColor returns a State keyed on isError, and reading .value below means the handle and
    // highlight colors change when the error state flips.
    val cursorColor = colors.cursorColor(isError)
    // The selection colors are provided only to this field's content, so text fields outside it
    // keep the surrounding selection colors.
    CompositionLocalProvider(
        LocalTextSelectionColors provides TextSelectionColors(
            handleColor = cursorColor.value,
            backgroundColor = cursorColor.value.copy(alpha = TEXT_COLOR_ALPHA)
        )
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null prefix falls back to VisualTransformation.None, so the displayed text is
            // exactly the text parameter.
            val visualTransformation = prefix?.let { PrefixTransformation(prefix = it) } ?: VisualTransformation.None
            TextField(
                value = text,
                onValueChange = { onTextChange(it) },
                modifier = modifier,
                textStyle = ralnorenTypography.body1,
                label = {
                    placeholder?.let {
                        // The label slot renders the placeholder string, styled with
                        // placeholderStyle while text is empty and with textStyle once at least
                        // one character is present.
                        Text(text = it, style = if (text.isEmpty()) placeholderStyle else textStyle)
                    }
                },
                placeholder = {
                    label?.let { Text(text = it) }
                },
                trailingIcon = {
                    if (trailingIconContent != null) {
                        // A custom trailing composable takes precedence, the icon clear button is
                        // used only when none is given, and the slot stays empty when both are
                        // null.
                        trailingIconContent()
                    } else if (trailingIcon != null) {
                        // Clearing sends an empty string through onTextChange, so the field
                        // empties only once the caller stores that value and passes it back as
                        // text.
                        IconButton(onClick = { onTextChange("") }) {
                            Icon(imageVector = trailingIcon, contentDescription = null)
                        }
                    }
                },
                enabled = true,
                visualTransformation = visualTransformation,
                keyboardOptions = keyboardOptions,
                keyboardActions = KeyboardActions(onDone = { focusManager?.clearFocus() }),
                singleLine = singleLine,
                maxLines = maxLines,
                colors = colors
            )

            // The error branch replaces the normal divider instead of adding to it, so showDivider
            // and dividerColor have no effect while isError is true.
            if (isError) {
                BjnDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(
                            start = ralnorenDimension.errorDividerStartMargin,
                            end = ralnorenDimension.errorDividerEndMargin
                        ),
                    color = ralnorenColors.error,
                    thickness = ralnorenDimension.dividerThickness,
                )
                // A null errorText still draws the error divider, just with no message under it.
                errorText?.let { text ->
                    BjnTextView(
                        text = text,
                        modifier = Modifier.padding(
                            start = ralnorenDimension.errorTextStartMargin,
                            bottom = ralnorenDimension.errorTextBottomMargin
                        ),
                        style = ralnorenTypography.metaData2,
                        color = ralnorenColors.error
                    )
                }
            } else {
                // With isError false and showDivider false, nothing is drawn below the field.
                if (showDivider)
                    BjnDivider(
                        thickness = ralnorenDimension.dividerThickness,
                        color = dividerColor,
                        startIndent = ralnorenDimension.dividerDimen
                    )
            }
        }
    }
}
