/*
 * Renders the composer's multi-line message input as a Compose text field with a placeholder hint.
 * The caller owns the text and focus: UserInputText shows the given TextFieldValue and hands each
 * edit back through onTextChanged, while focus transitions and touches are reported through
 * callbacks. The hint is drawn inside the field's decoration only while the text is empty and the
 * caller-supplied focusState is false. On first composition the software keyboard is hidden.
 */
package com.pelvatix.messaging.ui.components.composer.v2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.components.composer.setKeyboardShownProperty
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography

/**
 * Opacity applied to the hint text, so it renders at half strength against the surface.
 */
const val USER_INPUT_BOX_HINT_ALPHA = 0.5f

@Composable
internal fun ShowEditorHintText() {
    Text(
        text = stringResource(id = R.string.text_field_hint),
        modifier = Modifier.alpha(USER_INPUT_BOX_HINT_ALPHA),
        style = VZMCustomTypography.inputText.copy(color=MaterialTheme.colors.onSurface),
    )
}

@ExperimentalFoundationApi
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
fun UserInputText(
    value: TextFieldValue,
    onTextChanged: (TextFieldValue) -> Unit = {},
    keyboardType: KeyboardType = KeyboardType.Text,
    keyboardShown: Boolean,
    focusState: Boolean,
    enabled: Boolean = true,
    focusRequester: FocusRequester,
    onTextFieldFocused: (Boolean) -> Unit = {},
    onTextfieldTouched: () -> Unit = {},
    visualTransformation: VisualTransformation = VisualTransformation.None,
    showHintText: @Composable () -> Unit = { ShowEditorHintText() }
) {
    val screenReaderDescription = stringResource(R.string.vzm_text_field_desc)
    val keyboardController = LocalSoftwareKeyboardController.current
    // Keyed on Unit, this effect runs once when the composable enters composition, not on
    // recomposition; the controller may be null, in which case nothing is hidden.
    LaunchedEffect(key1 = Unit) {
        keyboardController?.hide()
    }
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .semantics {
                contentDescription = screenReaderDescription
                setKeyboardShownProperty(keyboardShown)
            }.heightIn(min = 55.dp, max = 150.dp)
    ) {

        // Remembered across recompositions and starting at false, so an initial unfocused event is
        // not reported; only a change to true triggers the callback.
        var lastFocusState by remember {
            mutableStateOf(false)
        }
        BasicTextField(
            value = value,
            onValueChange = onTextChanged,
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged { state ->
                    // Report only actual focus transitions
                    if (lastFocusState != state.isFocused) {
                        onTextFieldFocused(state.isFocused)
                    }
                    lastFocusState = (state.isFocused)
                }
                .pointerInteropFilter {
                    onTextfieldTouched()
                    // Returning false leaves the touch event unconsumed, so the text field still
                    // receives it for cursor placement and focus.
                    false
                }
                .padding(horizontal = VZMClassicTheme.dimens.common_padding, vertical = VZMClassicTheme.dimens.normal_padding)
                .focusRequester(focusRequester),
            enabled = enabled,
            readOnly = false,
            textStyle = VZMCustomTypography.inputText.copy(color=MaterialTheme.colors.onSurface),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences, keyboardType = keyboardType
            ),
            singleLine = false,
            maxLines = 6,
            visualTransformation = visualTransformation,
            cursorBrush = SolidColor(Color.Black),
            decorationBox = { innerTextField ->
                if (value.text.isEmpty() && !focusState)
                    showHintText()
                innerTextField()
            },
        )
    }

}
