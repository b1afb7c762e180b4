/*
 * Connects a recipient input to MaterialTextChipView, forwarding the typed text, selected contact
 * chips, searchable contacts and all callbacks unchanged. Only key handling is added here: when
 * Backspace arrives while the text is empty and chips exist, it reports which chips to drop
 * through onRemoveItem. The function never changes selectedItems itself, so the caller must update
 * that list for the chips to disappear.
 */
package com.pelvatix.messaging.ui.create.chat

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.components.contact.MaterialTextChipView
import com.pelvatix.messaging.ui.themes.VZMCustomTypography

/**
 * Tag for the key-event debug line, written only when VZMLogger.IS_DEBUG_ENABLED is true.
 */
const val TAG = "RecipientTextFiled"

@OptIn(androidx.compose.animation.ExperimentalAnimationApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
fun RecipientTextField(
    modifier: Modifier = Modifier, value: String,
    hint: String? = stringResource(R.string.vzm_to_field_hit),
    maxLines: Int = 2,
    onValueChange: (String) -> Unit,
    onListFiltered: (list: List<IContact>) -> Unit,
    selectedItems: MutableList<IContact>,
    searchableItems: List<IContact>,
    onFocusChanged: (Boolean) -> Unit = {},
    onRemoveItem: (List<IContact>) -> Unit = {},
    onTextfieldTouched: () -> Unit = {},
    deleteAllOnBackPress: Boolean = false
) {
    // A null hint becomes an empty string, and 5dp top padding is added after the caller's
    // modifier.
    MaterialTextChipView(
        modifier = modifier.padding(top = 5.dp),
        searchableItems = searchableItems,
        chipItems = selectedItems, text = value, hint = hint.orEmpty(),
        textStyle = VZMCustomTypography.inputText,
        cursorBrush = SolidColor(MaterialTheme.colors.primary),
        onFocusChanged = onFocusChanged, onValueChange = onValueChange,
        onKeyEvent = { keyEvent: KeyEvent ->
            if (VZMLogger.IS_DEBUG_ENABLED)
                VZMLogger.debug(TAG, "onKeyEvent ${keyEvent.key}")
            // Backspace on an empty input removes the last chip, or all chips when deleteAllOnBackPress is set
            if (keyEvent.key == Key.Backspace && value.isEmpty() && selectedItems.isNotEmpty()) {
                if (deleteAllOnBackPress) {
                    // Passes the selectedItems list object itself rather than a new list.
                    onRemoveItem.invoke(selectedItems)
                } else {
                    // The guard above ensures at least one chip, so with three chips index 2, the
                    // last chip, is sent in a one-element list.
                    onRemoveItem.invoke(
                        listOf(
                            selectedItems[(selectedItems.size - 1).coerceAtLeast(0)]
                        )
                    )
                }

            }
        },
        onListFiltered = onListFiltered,
        onTextfieldTouched = onTextfieldTouched
    )
}
