/*
 * Draws one settings row: a single-line text label that fills the spare width, then a Material
 * switch. The row keeps no state of its own, so the switch only moves when the caller passes a new
 * isChecked after onCheckedChange fires.
 */
package com.pelvatix.messaging.ui.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.themes.VerizonColors

/**
 * With textColor left as Color.Unspecified, the Text uses the color from its style, or else the
 * ambient content color.
 */
@Composable
fun SwitchButtonCard(
    modifier: Modifier = Modifier,
    btnLabel: String,
    isChecked: Boolean = false,
    textColor: Color = Color.Unspecified,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the label all the width the switch leaves, which pins the switch to the
        // row's end. maxLines = 1 cuts long labels instead of wrapping them.
        Text(
            text = btnLabel, modifier = Modifier
                .weight(1f)
                .padding(VZMClassicTheme.dimens.switchButtonPadding), color = textColor,
            maxLines = 1,
            style = VZMCustomTypography.btnLabelMedium
        )
        // Thumb and track colors always come from the default light palette, and both track alphas
        // come from theme dimens.
        Switch(
            checked = isChecked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.padding(end = VZMClassicTheme.dimens.switchButtonPadding),
            colors = SwitchDefaults.colors(
                checkedThumbColor = VerizonColors.defaultLightColors().checked_thumb_color,
                checkedTrackColor = VerizonColors.defaultLightColors().checked_track_color,
                checkedTrackAlpha = VZMClassicTheme.dimens.switchButtonCheckedTrackAlpha,
                uncheckedThumbColor = VerizonColors.defaultLightColors().un_checked_thumb_color,
                uncheckedTrackColor = VerizonColors.defaultLightColors().un_checked_track_color,
                uncheckedTrackAlpha = VZMClassicTheme.dimens.switchButtonUnCheckedTrackAlpha
            )
        )
    }
}
