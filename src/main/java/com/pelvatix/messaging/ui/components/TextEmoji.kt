/*
 * Shows a SpannableString inside Compose by hosting a classic AppCompatTextView through
 * AndroidView, so the text's spans are drawn by the view system. The factory builds and styles the
 * view once, and update pushes only color, text and typeface back into it on each recomposition.
 */
package com.pelvatix.messaging.ui.components

import android.graphics.Typeface
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun TextEmoji(
    modifier: Modifier = Modifier,
    text: SpannableString,
    color: Color,
    fontSize: Float,
    maxLine: Int = Int.MAX_VALUE,
    alignmentText: Int = View.TEXT_ALIGNMENT_TEXT_START,
    typeFace: Int = Typeface.NORMAL,
    dropShadow: Int = 0
) {
    // Since only the factory sets fontSize, alignmentText, maxLine and dropShadow, later changes
    // to those arguments do not reach an already-created view.
    AndroidView(
        factory = { context ->
            AppCompatTextView(context).apply {
                setTextColor(color.toArgb())
                setText(text)
                // The single-float overload reads fontSize as sp, so 14f renders like 14.sp.
                setTextSize(fontSize)
                textAlignment = alignmentText
                this.maxLines = maxLine
                // Text longer than maxLine lines ends in an ellipsis; the Int.MAX_VALUE default
                // never truncates in practice.
                this.ellipsize = TextUtils.TruncateAt.END
                // A null family selects the default typeface in the requested style, such as
                // Typeface.BOLD.
                setTypeface(null, typeFace)
                // A positive dropShadow draws a shadow of that radius (px) behind the text.
                if (dropShadow > 0) setShadowLayer(dropShadow.toFloat(), 0f, dropShadow.toFloat(), android.graphics.Color.GRAY)
            }
        },

        // Reapplies color, text and typeface when the composable recomposes
        update = { view ->
            view.setTextColor(color.toArgb())
            view.setText(text)
            view.setTypeface(null, typeFace)
        },

        modifier = modifier


    )
}
