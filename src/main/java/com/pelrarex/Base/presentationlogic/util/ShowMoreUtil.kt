/*
 * Shortens a TextView's text and appends a tappable label, switching between a truncated and a
 * full view on each tap. makeTextViewResizable saves the full text in the view's tag, rewrites the
 * visible text, parses it as HTML and passes it to buildShowMoreSpan, which styles the label and
 * attaches the click handler. The handler restores the tag text and calls makeTextViewResizable
 * again in the opposite mode, so the tag is state that both methods share.
 */
package com.pelrarex.Base.presentationlogic.util

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelrarex.Base.R
import java.lang.ref.WeakReference

class ShowMoreUtil {

    /**
     * Covers the first occurrence of expandText with a click target, a color and a medium font. If
     * the label is not found, the text comes back with no added spans.
     */
    private fun buildShowMoreSpan(
        spanned: Spanned,
        tv: WeakReference<TextView>,
        expandText: String,
        viewMore: Boolean
    ): SpannableStringBuilder {
        val spannedString: String = spanned.toString()
        val spannableStringBuilder = SpannableStringBuilder(spanned)
        val robotoMedium = tv.get()?.context?.resources?.getFont(R.font.roboto_medium)

        if (spannedString.contains(expandText)) {
            val moreText = tv.get()?.context?.getString(R.string.show_more) ?: ""
            val lessText = tv.get()?.context?.getString(R.string.show_less) ?: ""
            spannableStringBuilder.setSpan(
                object : ClickableSpan() {
                    // From the collapsed state, shows the full tag text with the less label and
                    // maxCount -1, which forces the untruncated branch. From the expanded state,
                    // it truncates at 150 again with the more label.
                    override fun onClick(widget: View) {
                        tv.get()?.run {
                            if (viewMore) {
                                this.layoutParams = layoutParams
                                setText(this.tag.toString(), TextView.BufferType.SPANNABLE)
                                invalidate()
                                makeTextViewResizable(tv, lessText, false, -1)
                            } else {
                                this.layoutParams = layoutParams
                                setText(this.tag.toString())
                                invalidate()
                                makeTextViewResizable(tv, moreText, true, 150)
                            }
                        }
                    }
                },
                spannedString.indexOf(expandText),
                spannedString.indexOf(expandText) + expandText.length,
                0
            )

            tv.get()?.context?.let {
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(it, R.color.azul)),
                    spannedString.indexOf(expandText),
                    spannedString.indexOf(expandText) + expandText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            spannableStringBuilder.setSpan(
                robotoMedium?.let {
                    TypeFaceSpanUtil(
                        "",
                        it
                    )
                },
                spannedString.indexOf(expandText),
                spannedString.indexOf(expandText) + expandText.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }

        return spannableStringBuilder
    }

    fun makeTextViewResizable(
        tv: WeakReference<TextView>,
        expandText: String = tv.get()?.context?.getString(R.string.show_more) ?: "",
        viewMore: Boolean = true,
        maxCount: Int = 150
    ) {
        var text: String

        tv.get()?.let {
            // Only the first call stores the text, so the tag keeps the original text even after a
            // label has been appended.
            if (it.tag == null) {
                it.tag = it.text.toString()
            }

            // Example: a 200 character text with maxCount 150 keeps characters 0 to 149 and
            // appends the label with no space. A maxCount of 0 or less, or a shorter text, takes
            // the other branch.
            if (maxCount > 0 && it.text.toString().length >= maxCount) {
                text = "${it.text?.subSequence(0, maxCount)}$expandText"

                it.text = text

                it.movementMethod = LinkMovementMethod.getInstance()

                // The label is searched for in this parsed result, not in the raw string.
                val spanned = Html.fromHtml(it.text.toString(), Html.FROM_HTML_MODE_LEGACY)

                it.setText(
                    buildShowMoreSpan(spanned, tv, expandText, viewMore),
                    TextView.BufferType.SPANNABLE
                )
            } else {
                // Keeps as many characters as the stored full text has and puts a space before the
                // label.
                text = "${it.text?.subSequence(0, it.tag.toString().length)} $expandText"

                it.text = text

                it.movementMethod = LinkMovementMethod.getInstance()
                val spanned = Html.fromHtml(it.text.toString(), Html.FROM_HTML_MODE_LEGACY)

                it.setText(
                    buildShowMoreSpan(spanned, tv, expandText, viewMore),
                    TextView.BufferType.SPANNABLE
                )
            }
        }
    }
}
