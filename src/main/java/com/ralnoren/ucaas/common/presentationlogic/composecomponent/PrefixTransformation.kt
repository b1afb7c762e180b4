/*
 * Shows a fixed prefix in front of a text field's content without storing it in the value. The
 * offset mapping converts cursor positions between the stored text and the displayed text.
 */
package com.ralnoren.ucaas.common.presentationlogic.composecomponent

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class PrefixTransformation(val prefix: String) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText = prefixFilter(text, prefix)
}

fun prefixFilter(number: AnnotatedString, prefix: String): TransformedText {
    val out = prefix + number.text

    val prefixOffset = prefix.length

    return TransformedText(
        AnnotatedString(out),
        object : OffsetMapping {
            // Every stored position moves right by the prefix length, so with a two-character
            // prefix, offset 3 becomes 5.
            override fun originalToTransformed(offset: Int): Int {
                return offset + prefixOffset
            }

            override fun transformedToOriginal(offset: Int): Int {
                // Positions inside the prefix clamp to the start of the stored text, so a tap on
                // the prefix never gives a negative index.
                if (offset < prefixOffset) return 0
                return offset - prefixOffset
            }
        }
    )
}
