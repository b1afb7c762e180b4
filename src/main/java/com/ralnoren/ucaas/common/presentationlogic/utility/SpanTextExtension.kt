/*
 * Builds an AnnotatedString that shows a text with the first case-insensitive match of a search
 * term highlighted in bold on themed colors. Long text before the match is trimmed so the match
 * stays near the start.
 */
package com.ralnoren.ucaas.common.presentationlogic.utility

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.searchHintSpanTextColor
import com.ralnoren.ucaas.common.theme.spanTextColor

@Composable
fun spanText(searchText: String, text: String): AnnotatedString {
        // The parameter is shadowed because the text may be replaced by a trimmed copy below.
        var text = text
        val builder = AnnotatedString.Builder()
        // When there is no match this is -1, so no trimming happens.
        val startIndex = text.indexOf(searchText, 0, true)
        // keep at most 60 characters before the match
        if (startIndex > 60)
        {
            // For example, a match at index 100 keeps text from index 40, and the "..." prefix
            // moves the match to index 63.
            text = "..." + text.substring(startIndex - 60)
        }
        // re-evaluate start index on cut text
        val cutStartIndex = text.indexOf(searchText, 0, true)
        builder.append(text)
        // Without a match the text is returned with no style.
        if (cutStartIndex != -1)
        {
            builder.addStyle(
                style = SpanStyle(
                    color=ralnorenColors.spanTextColor,
                    fontWeight = FontWeight.Bold,
                    background = ralnorenColors.searchHintSpanTextColor
                ),
                start = cutStartIndex,
                end = cutStartIndex + searchText.length
            )
        }
        return builder.toAnnotatedString()
}
