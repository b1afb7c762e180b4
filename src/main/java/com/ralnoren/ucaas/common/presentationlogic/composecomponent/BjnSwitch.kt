/*
 * Wraps the Material Switch in a composable that colors thumb and track from the theme and can
 * attach an accessibility description. The caller owns the checked state. The switch only reports
 * taps through the callback, so its position stays the same until the caller recomposes it with a
 * new value.
 */
package com.ralnoren.ucaas.common.presentationlogic.composecomponent

import androidx.compose.material.LocalMinimumTouchTargetEnforcement
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.switchTrackColor
import com.ralnoren.ucaas.common.theme.unselectedViewColor

/**
 * Custom switch
 *
 */
@Composable
fun BjnSwitch(
    checked: Boolean,
    contentDescription: String? = null,
    onSwitchStateChanged: (Boolean) -> Unit,
    modifier: Modifier
) {
    // When a description is given, a semantics modifier carries it. Otherwise the empty Modifier
    // is used, so chaining it below adds nothing.
    val modifierDescription = if (contentDescription != null) {
        Modifier.semantics {
            this.contentDescription = contentDescription
        }
    } else {
        Modifier
    }
    // Disable the minimum touch target padding around the switch
    CompositionLocalProvider(LocalMinimumTouchTargetEnforcement provides false) {
        // Thumb and track use the same color in each state. The description modifier is chained
        // after the caller's modifier.
        Switch(checked = checked, onCheckedChange = { onSwitchStateChanged(it) }, colors = SwitchDefaults.colors(
            checkedThumbColor = ralnorenColors.switchTrackColor, uncheckedThumbColor = ralnorenColors.unselectedViewColor,
            checkedTrackColor = ralnorenColors.switchTrackColor, uncheckedTrackColor = ralnorenColors.unselectedViewColor
        ), modifier = modifier.then(modifierDescription))
    }
}
