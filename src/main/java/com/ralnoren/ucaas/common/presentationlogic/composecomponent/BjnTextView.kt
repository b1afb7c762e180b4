/*
 * Renders text with the theme's body style and text color by default, calling Material Text in one
 * of two ways. A non-null annotatedText always wins, and the plain text argument is then ignored.
 * Every other argument is passed through unchanged.
 */
package com.ralnoren.ucaas.common.presentationlogic.composecomponent

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.textColor

/**
 * Custom text
 */
@Composable
fun BjnTextView(
    text: String = "",
    modifier: Modifier = Modifier,
    style: TextStyle = ralnorenTypography.body1,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    color: Color = ralnorenColors.textColor,
    textAlign: TextAlign? = null,
    inlineContent: Map<String, InlineTextContent> = mapOf(),
    annotatedText: AnnotatedString? = null
) {
    // Only this branch passes inlineContent, so inline placeholders take effect only when
    // annotatedText is set.
    annotatedText?.let {
        Text(
            text = annotatedText,
            color = color,
            modifier = modifier,
            textAlign = textAlign,
            overflow = overflow,
            maxLines =  maxLines,
            inlineContent = inlineContent,
            style = style
        )
    } ?: run {
        // Reached only when annotatedText is null, and inlineContent is dropped here.
        Text(
            text = text,
            color = color,
            modifier = modifier,
            textAlign = textAlign,
            overflow = overflow,
            maxLines =  maxLines,
            style = style
        )
    }
}
