/*
 * Helpers for styled text. One turns a two-letter country code into its pair of regional indicator
 * characters. The other wraps a string in optional click, color and style spans, each covering the
 * whole string.
 */
package com.pelrarex.Base.presentationlogic.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import java.util.Locale

class SpanUtil {

    /**
     * Method to conver the ICU 2 letter country code to UniCode Char representation
     */
    fun countryCodeToEmoji(code: String): String {
        val countryCode = code.uppercase(Locale.ROOT)
        // 0x41 is Letter A
        // 0x1F1E6 is Regional Indicator Symbol Letter A
        // Example :
        // firstLetter U => 20 + 0x1F1E6
        // secondLetter S => 18 + 0x1F1E6
        val offset = 0x1F1E6 - 0x41
        // Any input whose length is not two gives an empty string. Because the input is uppercased
        // first, "us" and "US" give the same result.
        return if (countryCode.length == 2) {
            val firstChar = countryCode[0].code
            val secondChar = countryCode[1].code
            StringBuilder()
                .appendCodePoint(firstChar + offset)
                .appendCodePoint(secondChar + offset)
                .toString()
        } else {
            ""
        }
    }

    /**
     * Each non-null argument adds one span from index 0 to the end, and null arguments are
     * skipped, so with all defaults the plain text comes back. colorResource goes straight into
     * ForegroundColorSpan, so callers must pass a resolved color value, not a resource id.
     * typeface is a style constant such as Typeface.BOLD for StyleSpan.
     */
    fun setSpanOnText(
        text: String,
        colorResource: Int? = null,
        typeface: Int? = null,
        clickableSpan: ClickableSpan? = null
    ): SpannableString {
        val spannableString = SpannableString(text)

        clickableSpan?.apply {
            spannableString.setSpan(
                this,
                0,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        colorResource?.apply {
            spannableString.setSpan(
                ForegroundColorSpan(this),
                0,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        typeface?.apply {
            spannableString.setSpan(
                StyleSpan(this),
                0,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannableString
    }

}
