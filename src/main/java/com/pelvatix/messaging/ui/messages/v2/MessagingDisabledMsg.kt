/*
 * Shows a notice message as full-width text in a row, inset by the theme's padding. Colour, style
 * and alignment each have defaults: the light palette's bubble text colour, a profile subtitle
 * style and centred text. Callers can override any of them through the parameters. Only the text
 * is required.
 */
package com.pelvatix.messaging.ui.messages.v2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.themes.VerizonColors

@Composable
fun MessagingDisabledMsg(
    text: String,
    modifier: Modifier = Modifier,
    textColor : Color = VerizonColors.defaultLightColors().msg_bubble_text_color,
    textStyle : TextStyle= VZMCustomTypography.profileSubTitle,
    textAlign: TextAlign = TextAlign.Center
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        val dimens = VZMClassicTheme.dimens

        // fillMaxWidth gives the text the whole row, so textAlign can take effect. With a wrapped
        // width the text would only be as wide as its content, and centring would change nothing.
        Text(
            text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = dimens.common_padding_2, end = dimens.common_padding_2, top = dimens.medium_padding, bottom = dimens.medium_padding),
            color = textColor,
            textAlign = textAlign,
            style = textStyle
        )

    }

}
