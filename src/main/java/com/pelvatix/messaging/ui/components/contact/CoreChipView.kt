package com.pelvatix.messaging.ui.components.contact

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.google.accompanist.flowlayout.FlowRow
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.ui.themes.VZMClassicTheme

/**
 * Model of Chip View where the text item in the textField can append to CoreChip
 * @param chipItems the items that need to update in [ChipGroup].
 * @param focusRequester is getting requesting on textField when the Clickable issued.
 * @param shape defines the [Shape] for the [PopupContent]
 * @param isFocused [Boolean] flag to display the [dropDownContent]
 * @param onClicked callback triggered when the component is clicked.
 * @param chipContent Content for the Chip on Top of TextField.
 * @param dropDownContent Content for the items in the menu
 * @param textFieldContent the content for the text field
 */

@ExperimentalAnimationApi
@ExperimentalComposeUiApi
@Composable
fun <T : IContact> CoreChipView(
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester,
    textPadding: Dp = 8.dp,
    filteredItems: List<T>,
    chipItems: List<T>,
    shape: Shape = MaterialTheme.shapes.medium,
    keyboardController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current,
    isFocused: Boolean = false,
    onClicked: (Boolean) -> Unit = {},
    onTextfieldTouched: () -> Unit = {},
    chipContent: @Composable (T) -> Unit = {},
    dropDownContent: @Composable (T) -> Unit = {},
    textFieldContent: @Composable () -> Unit = {},
) {
    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.CenterStart
    ) {
        // Width of the incoming constraints, so the popup matches the editor's width.
        val sheetWidth = maxWidth
        val dragProgress = 0f
        Column(
            Modifier.fillMaxWidth()
        ) {
            val interactionSource = remember { MutableInteractionSource() }
            Column(
                modifier = Modifier
                    .padding(textPadding)
                    .fillMaxWidth()
                    .clickable(interactionSource = interactionSource, indication = null) {
                        onClicked.invoke(true)
                        keyboardController?.show()
                        focusRequester.requestFocus()
                    }.pointerInteropFilter {
                        onTextfieldTouched()
                        // Returning false leaves the event unconsumed, so the clickable and the
                        // text field still get it; onTextfieldTouched runs on every motion event,
                        // not once per tap.
                        false
                    }
                    .heightIn(max = VZMClassicTheme.dimens.recipientEditorHeight)
                    .verticalScroll(rememberScrollState(), reverseScrolling = true),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,

                ) {
                FlowRow {
                    ChipGroup(items = chipItems) {
                        chipContent(it)
                    }
                    // Inside FlowRow the text field follows the last chip and wraps to a new line
                    // when it doesn't fit.
                    textFieldContent()
                }
            }
            // Padding on every side gives a 2.dp gap between the editor and the popup.
            Spacer(modifier = Modifier.padding(1.dp))
            // Dismissing the popup reports false through the same callback that a tap reports true
            // on.
            PopupContent(sheetWidth, isFocused, dragProgress.dp, shape, { onClicked(false) }) {
                LazyColumn(modifier = Modifier.fillMaxWidth(), content = {
                    items(filteredItems) { item ->
                        dropDownContent(item)
                    }
                })

            }
        }
    }
}
