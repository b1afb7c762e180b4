/*
 * Builds a contact entry field that shows chips next to a single-line text field and a filtered
 * list of contacts. MaterialTextChipView keeps three remembered values: the filtered list, a focus
 * flag and a focus requester. It hands them to CoreChipView, with a field from CoreChipBasicField
 * as the text content. Each edit filters searchableItems by name, replaces the filtered list and
 * sets the focus flag. It then reports the text, followed by the new list, to the caller. Focus
 * events from the field update the same flag before onFocusChanged is called.
 */
package com.pelvatix.messaging.ui.components.contact

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.ui.themes.VZMCustomTypography

/**
 * Wraps a BasicTextField that reports focus, text and key events to its caller and has no state of
 * its own. The text always comes from the text parameter, so the caller must pass each new value
 * back in.
 */
@Composable
private fun <T> CoreChipBasicField(
    text: String,
    hint: String,
    textStyle: TextStyle = TextStyle.Default,
    cursorBrush: Brush = SolidColor(Color.Black),
    focusRequester: FocusRequester,
    chipItems : List<T>,
    onFocusChanged: (FocusState) -> Unit = {},
    onValueChange: (String) -> Unit = {},
    onKeyEvent: (KeyEvent) -> Unit = {},
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // Padding is applied on the top, end and bottom sides only.
    val modifier = Modifier.padding(top = 6.dp, end = 6.dp, bottom = 6.dp)
    // The Done action hides the software keyboard when a keyboard controller is available.
    // Otherwise it does nothing.
    var keyboardActions = KeyboardActions(onDone = {
        keyboardController?.hide()
    })
    var keyboardOptions = KeyboardOptions(
        capitalization = KeyboardCapitalization.Words,
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Done
    )
    BasicTextField(
        value = text,
        modifier = modifier
            .onFocusChanged { onFocusChanged(it) }
            .onKeyEvent {
                // The lambda returns false so the key event is not consumed. The text field still
                // handles the key, and the caller only observes it.
                onKeyEvent(it)
                false
            }
            .focusRequester(focusRequester),
        onValueChange = { onValueChange(it) },
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        cursorBrush = cursorBrush,
        decorationBox = { innerTextField ->
            if (text.isNotEmpty()) {
                Text(text = "")
                innerTextField()
            } else {
                // The hint is drawn only when the text is empty and no chips are present. Once a
                // chip exists, an empty field shows no hint.
                innerTextField()
                // show hint
                if (chipItems.isEmpty()) Text(
                    text = hint,
                    modifier = (Modifier)
                        .alpha(0.5f),
                    color = MaterialTheme.colors.onSurface,
                    style = VZMCustomTypography.inputText
                )
            }
        }
    )
}

@ExperimentalAnimationApi
@ExperimentalComposeUiApi
@Composable
fun <T : IContact> MaterialTextChipView(
    modifier: Modifier = Modifier,
    textPadding: Dp = 6.dp,
    searchableItems: List<T>,
    chipItems: List<T>,
    text: String,
    hint: String,
    shape: Shape = MaterialTheme.shapes.medium,
    textStyle: TextStyle = TextStyle.Default,
    cursorBrush: Brush = SolidColor(Color.Black),
    baseLineSpacing: Dp = 2.dp,
    baseLineColor: Color = MaterialTheme.colors.primary,
    focused: Boolean = false,
    onFocusChanged: (Boolean) -> Unit = {},
    onValueChange: (String) -> Unit = {},
    onKeyEvent: (KeyEvent) -> Unit = {},
    onListFiltered: (List<T>) -> Unit = {},
    onTextfieldTouched: () -> Unit = {},
    chipContent: @Composable (T) -> Unit = {},
    dropDownContent: @Composable (T) -> Unit = {},
) {

    // The remember call has no keys, so the de-duplicated searchableItems are read only on first
    // composition. Later changes to searchableItems reach this list only through the next text
    // change.
    var filteredItems by remember { mutableStateOf(searchableItems.distinct()) }
    // The focused parameter seeds this flag once. After that, the flag changes only through
    // clicks, focus events and typing.
    var isFocused = remember { mutableStateOf(focused) }
    // A single FocusRequester survives recomposition. CoreChipView and the text field share the
    // same instance.
    var focusRequester = remember { mutableStateOf(FocusRequester()) }
    val keyboardController = LocalSoftwareKeyboardController.current
    CoreChipView(
        modifier,
        focusRequester.value,
        textPadding,
        filteredItems,
        chipItems,
        shape,
        keyboardController,
        isFocused.value,
        onClicked = {
            isFocused.value = it
        },
        onTextfieldTouched,
        chipContent,
        dropDownContent,
        textFieldContent = {
            CoreChipBasicField(
                text,
                hint,
                textStyle,
                cursorBrush,
                focusRequester.value,
                chipItems,
                {
                    // The field counts as focused if it is focused, if a child has focus, or if
                    // focus is captured.
                    isFocused.value = it.isFocused || it.hasFocus || it.isCaptured
                    onFocusChanged(isFocused.value)
                },
                { newText ->
                    val newItems : MutableList<T> = mutableListOf()
                    searchableItems.forEach {
                        // The match is a case-sensitive substring test. For example, typing "ann"
                        // matches "Joanna" but not "Anne".
                        if(it.name.contains(newText))
                            newItems.add(it)

                    }
                    filteredItems = newItems
                    // When nothing matches, the full searchableItems list is shown instead. This
                    // list is not de-duplicated, unlike the initial one. For example, typing "zz"
                    // with no match lists every contact.
                    if(filteredItems.isEmpty())
                        filteredItems = searchableItems
                    // Typing always marks the view focused, whatever the last focus event said.
                    isFocused.value = true

                    // The caller gets the new text before the filtered list. Both reflect the
                    // fallback applied above.
                    onValueChange(newText)
                    onListFiltered(filteredItems)
                },
                onKeyEvent
            )
        }
    )
}
