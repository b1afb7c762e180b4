/*
 * Wraps UserInputText for the message composer and keeps one remembered focus flag that feeds both
 * focusState and keyboardShown. Focus events from the field update that flag first and are then
 * passed on to onFocusedChanged. The mention popup is drawn before the text field.
 */
package com.pelvatix.messaging.ui.components.composer.v2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
fun ComposerContent(
    textState: TextFieldValue,
    chatDisabled: Boolean = false,
    focusRequester: FocusRequester,
    onTextChanged: (TextFieldValue) -> Unit = {},
    onFocusedChanged: (Boolean) -> Unit = {},
    onComposerTouched: () ->Unit = {},
    visualTransformation: VisualTransformation = VisualTransformation.None,
    showMentionPopUp: @Composable () -> Unit = {}
) {
    // remember keeps the flag across recompositions, and because it starts false, keyboardShown
    // stays false until the field first reports focus.
    val focused = remember { mutableStateOf(false) }
    showMentionPopUp()
    UserInputText(
        value = textState,
        onTextChanged = onTextChanged,
        enabled = !chatDisabled,
        focusState = focused.value,
        keyboardShown = focused.value,
        focusRequester = focusRequester,
        onTextFieldFocused = {
            focused.value = it
            onFocusedChanged(it)
        },
        onTextfieldTouched = onComposerTouched,
        visualTransformation = visualTransformation,
    )
}
