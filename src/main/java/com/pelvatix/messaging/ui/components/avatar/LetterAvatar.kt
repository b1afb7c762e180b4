package com.pelvatix.messaging.ui.components.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pelvatix.messaging.ui.themes.VZMClassicTheme

import kotlin.math.roundToInt

/**
 * Composable function to create a Letter Avatar showing the given text.
 *
 * @param name The text to display inside the avatar.
 * @param modifier Modifier for styling or layout.
 * @param shape The shape of the avatar.
 * @param onClick The callback to be called when the avatar is clicked.
 */
@Composable
fun LetterAvatar(
    name: String,
    modifier: Modifier,
    shape: Shape,
    onClick: () -> Unit
) {
    // Create a gradient for the background
    val gradient = Brush.linearGradient(
        colors = listOf(
            Color(
                adjustColorBrightness(
                    Color.LightGray.toArgb(),
                    GradientDarkerColorFactor
                )
            ), Color(adjustColorBrightness(Color.LightGray.toArgb(), GradientLighterColorFactor))
        )
    )

    // Same unbounded ripple and remembered interaction source as ImageAvatar.
    val rippleIndication = rememberRipple(false)
    val interactionSource = remember { MutableInteractionSource() }
    // Click handling only; the caller's modifier is applied once, to the Box below.
    val click = Modifier.clickable(
        interactionSource = interactionSource,
        indication = rippleIndication,
        onClick = onClick
    )

    // Clip comes before background so the gradient fills only the shape.
    Box(
        modifier = modifier.clip(shape).then(click).background(gradient),
        contentAlignment = Alignment.Center
    ) {
        val xAxisOffset = 0
        val yAxisOffset = 0
        Text(
            text = name,
            modifier = Modifier.align(Alignment.Center)
                .offset(x = xAxisOffset.dp, y = yAxisOffset.dp),
            color = Color.White,
            style = VZMClassicTheme.typography.body2
        )
    }
}

@Preview
@Composable
fun PreviewLetterAvatar() {
    LetterAvatar(name = "Sample", modifier = Modifier.size(45.dp), shape = CircleShape, onClick = {})
}

// Function to adjust the brightness of a color
fun adjustColorBrightness(color: Int, factor: Float): Int {
    // Alpha is kept and only RGB is scaled. Factors above 1 can push a channel past 255, so each
    // channel is capped. For example, LightGray's 204 × 1.3 = 265.2, which rounds to 265 and is
    // capped to 255, while 204 × 0.7 = 142.8 rounds to 143.
    val alpha = android.graphics.Color.alpha(color)
    val red = (android.graphics.Color.red(color) * factor).roundToInt()
    val green = (android.graphics.Color.green(color) * factor).roundToInt()
    val blue = (android.graphics.Color.blue(color) * factor).roundToInt()
    return android.graphics.Color.argb(
        alpha, red.coerceAtMost(255), green.coerceAtMost(255), blue.coerceAtMost(255)
    )
}

// Define constants for color adjustments
private const val GradientDarkerColorFactor = 1.3f
/**
 * Scales channels to 70%, while the 1.3f factor above scales them to 130% and relies on the cap.
 */
private const val GradientLighterColorFactor = 0.7f
