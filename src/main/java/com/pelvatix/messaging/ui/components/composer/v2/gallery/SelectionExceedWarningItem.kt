/*
 * Draws one full-width warning row telling the user that the selection limit has been reached. The
 * row is a rounded, tinted strip holding a warning icon followed by a single sentence. That
 * sentence is built from two string resources with a bold item count between them. The composable
 * takes no parameters and keeps no state, so every call renders the same content. Sizes come from
 * the theme's dimens, and colors and shape come from the theme palettes.
 */
package com.pelvatix.messaging.ui.components.composer.v2.gallery

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VerizonColors
import com.pelvatix.messaging.ui.themes.VerizonShapes

@Composable
fun SelectionExceedWarningItem() {


    // Padding comes before background, so the tinted rounded shape is inset by that padding rather
    // than filling it; the fixed height keeps the row the same size whatever the text length.
    Row(modifier = Modifier
        .padding(
            horizontal = VZMClassicTheme.dimens.common_padding,
            vertical = VZMClassicTheme.dimens.small_padding
        )
        .background(color = VerizonColors.defaultLightColors().image_selection_exceed_warning_bg,
            shape = VerizonShapes.defaultShapes().alertMsgShape
        )
        .fillMaxWidth()
        .height(VZMClassicTheme.dimens.alertRowHeight),
        verticalAlignment = Alignment.CenterVertically) {

        // Start and end padding separate the icon from the row edge and from the text; Crop with
        // BottomEnd alignment only changes anything if the drawable does not fit its bounds.
        Image(
            painter = painterResource(id = R.drawable.ic_warning_info),
            contentDescription = stringResource(id = R.string.vzm_ico_warning),
            modifier = Modifier.padding(start = VZMClassicTheme.dimens.common_padding, end = VZMClassicTheme.dimens.small_padding),
            alignment = Alignment.BottomEnd,
            contentScale = ContentScale.Crop
        )

        // All three spans share the 14sp size; only the middle span is bold, so the count stands
        // out inside otherwise normal-weight text.
        val textStyle1 = SpanStyle(
            color = VerizonColors.defaultLightColors().image_selection_exceed_warning_text,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
        )

        val textStyle2 = SpanStyle(
            color = VerizonColors.defaultLightColors().image_selection_exceed_warning_text,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold

        )

        // This span reads its color from the classic theme's colors, while the two spans above use
        // the fixed light palette.
        val textStyle3 = SpanStyle(
            color = VZMClassicTheme.colors.image_selection_exceed_warning_text,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
        )

        // Order is first-half resource, bold count, second-half resource; the spaces around the
        // count supply the word gaps between the pieces.
        val annotatedString = buildAnnotatedString {
            withStyle(style = textStyle1) {
                append(
                    stringResource(id = R.string.vzm_selection_max_limit_reached_first_half)
                )
            }
            withStyle(style = textStyle2) {
                append(" 10 items ")
            }
            withStyle(style = textStyle3) {
                append(stringResource(id = R.string.vzm_selection_max_limit_reached_second_half)
                )
            }
        }

        // Text draws the annotated string with each span keeping its own style.
        Text(text = annotatedString)

    }

}
