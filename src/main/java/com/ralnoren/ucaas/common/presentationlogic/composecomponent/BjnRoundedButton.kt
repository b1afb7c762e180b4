/*
 * Draws a Material Button with rounded corners of the given radius and caller-supplied colors. The
 * label is shown through BjnTextView. The click handler and the enabled flag pass straight through
 * to the button.
 */
package com.ralnoren.ucaas.common.presentationlogic.composecomponent

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
fun ButtonWithRoundCornerShape(
    cornerRadius: Dp,
    buttonLabel: String,
    onClick: () -> Unit,
    backgroundColor: Color,
    contentColor: Color,
    modifier: Modifier,
    disabledBackgroundColor: Color,
    enabled: Boolean,
) {

    // The disabled content color reuses contentColor, so the label keeps the same color when
    // disabled. Only the background switches to disabledBackgroundColor.
    val buttonColors = ButtonDefaults.buttonColors(
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        disabledBackgroundColor = disabledBackgroundColor,
        disabledContentColor = contentColor
    )
    Button(
        onClick = { onClick() },
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(cornerRadius),
        colors = buttonColors
    ) {
        // The label is given contentColor directly, which matches both content colors set above.
        BjnTextView(
            text = buttonLabel, color = contentColor
        )
    }
}
