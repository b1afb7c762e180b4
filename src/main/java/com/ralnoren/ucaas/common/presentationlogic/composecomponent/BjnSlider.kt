/*
 * Wraps a Material Slider whose thumb and active track share one color, by default the theme's
 * slider color, over a range of 0 to 1 by default. The caller owns the value and must feed back
 * what onValueChange reports. onValueChangeFinished fires when a drag or tap ends.
 */
package com.ralnoren.ucaas.common.presentationlogic.composecomponent

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Slider
import androidx.compose.material.SliderColors
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.sliderColor

@Composable
fun BjnSlider(
    modifier: Modifier,
    color: Color = ralnorenColors.sliderColor,
    value: Float,
    range: ClosedFloatingPointRange<Float> = 0f..1f,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
    source: MutableInteractionSource? = null,
    ) {

    // Only the thumb and active track are overridden. The inactive track and tick colors keep the
    // SliderDefaults values.
    val colors: SliderColors = SliderDefaults.colors(
        thumbColor = color,
        activeTrackColor = color
    )

    Slider(
        value = value,
        onValueChange = { onValueChange(it) },
        modifier = modifier,
        valueRange = range,
        onValueChangeFinished = { onValueChangeFinished() },
        interactionSource = source ?: remember { MutableInteractionSource() },
        colors = colors
    )
}
