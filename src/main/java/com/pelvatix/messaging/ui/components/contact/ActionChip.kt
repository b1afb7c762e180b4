/*
 * Builds a chip that shows an optional avatar icon and a text label side by side, vertically
 * centered. Container styling (modifier, color, shape, border, elevation) is passed straight to
 * Chip, with Material theme values as defaults, read at the call site.
 */
package com.pelvatix.messaging.ui.components.contact

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

@Composable
fun ActionChip(
    text: String,
    modifier: Modifier = Modifier,
    avatar: Painter? = null,
    fontSize: TextUnit = TextUnit.Unspecified,
    color: Color = MaterialTheme.colors.onSecondary,
    shape: Shape = MaterialTheme.shapes.medium,
    textStyle: TextStyle = LocalTextStyle.current,
    border: BorderStroke? = null,
    elevation: Dp = 0.dp
) {
    // The arguments are passed by position, so their order has to match Chip's parameter list.
    Chip(modifier, color, shape, border, elevation) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ){
            // With a null avatar only the label is shown and no space is reserved for the icon.
            avatar?.let {
                // Size is applied before padding, so the icon takes 24dp overall and the 1dp
                // border, drawn in the chip color, outlines the 20dp-wide padded area.
                Icon(
                    painter = avatar, contentDescription = "avatar",
                    Modifier
                        .size(24.dp)
                        .padding(start = 4.dp)
                        .border(1.dp, color, CircleShape)
                )
            }
            // The label color is always onSurface regardless of the color argument; an Unspecified
            // fontSize leaves the size to textStyle.
            Text(
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                text = text, color = MaterialTheme.colors.onSurface,
                fontSize = fontSize,
                style = textStyle
            )
        }
    }
}
