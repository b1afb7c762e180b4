/*
 * Wraps the Material radio button in theme colors and passes the tapped option's
 * `optionIdentifier` to `onClick`, so one handler can serve a whole group.
 */
package com.ralnoren.ucaas.common.presentationlogic.composecomponent

import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.checkBoxSelectedColor
import com.ralnoren.ucaas.common.theme.textColor

@Composable
fun BjnRadioButton(
    selected: Boolean,
    onClick: (String) -> Unit,
    modifier: Modifier,
    enabled: Boolean = true,
    optionIdentifier: String
) {
    // Selected buttons use the checkbox accent color and unselected ones the text color.
    val controlColor = RadioButtonDefaults.colors(
        selectedColor = ralnorenColors.checkBoxSelectedColor,
        unselectedColor = ralnorenColors.textColor
    )
    // `selected` is passed straight through, so the caller must update it after `onClick` fires.
    RadioButton(
        selected = selected,
        onClick = {
            onClick(optionIdentifier)
        },
        modifier = modifier,
        enabled = enabled,
        colors = controlColor
    )
}
