/*
 * Draws a full-width warning banner: a tinted info icon beside annotated text, painted on a shaped
 * background. Tapping the text calls onClickTag only when the tapped character lies inside an
 * annotation stored under tag. Colors, shape and text style default to the light palette and theme
 * values.
 */
package com.pelvatix.messaging.ui.create.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.themes.VerizonColors

/**
 * textColor is applied only as the icon tint; the text's own color comes from textStyle and any
 * spans inside text.
 */
@Composable
fun MaximumParticipantAlert(
    text: AnnotatedString,
    tag: String = "",
    modifier: Modifier = Modifier,
    color: Color = VerizonColors.defaultLightColors().image_selection_exceed_warning_bg,
    textColor: Color = VerizonColors.defaultLightColors().text_orange,
    shape: Shape = VZMClassicTheme.shapes.cardShape,
    textStyle: TextStyle = VZMCustomTypography.profileSubTitle,
    onClickTag:() -> Unit ={},
) {

    // Padding comes before background, so the 16dp sides and 12dp bottom stay outside the colored
    // shape instead of being painted.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 12.dp)
            .background(color, shape),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Offset shifts only where the icon draws, not its 14dp layout slot. The icon is drawn
        // from 12dp to 26dp, while the text begins at 14 + 20 = 34dp, leaving an 8dp gap.
        Icon(
            painter = painterResource(id = R.drawable.ic_info),
            modifier = Modifier
                .size(14.dp)
                .offset(x = 12.dp, y = 12.dp),
            contentDescription = "alert icon",
            tint = textColor
        )
        // weight(1f) gives the text all width left after the icon, so long text wraps rather than
        // overflowing. The click lambda receives a character index into text.
        ClickableText(
            text = text,
            modifier = Modifier
                .padding(start = 20.dp, top = 8.dp, end = 8.dp, bottom = 8.dp)
                .weight(1f),
            style = textStyle
        ) { offset ->
            // Only react to clicks that land on an annotation with the given tag
            text.getStringAnnotations(tag, offset, offset)
                .firstOrNull()
                ?.let { onClickTag() }
        }
    }
}
