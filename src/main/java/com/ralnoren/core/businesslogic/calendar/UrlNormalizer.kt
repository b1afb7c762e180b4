package com.ralnoren.core.businesslogic.calendar

import android.net.Uri
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Function to format URL to https protocol
 */
object UrlNormalizer : (String?) -> Uri? {
    override operator fun invoke(url: String?): Uri? {
        if (url == null) {
            return null
        } else {

            val lowerCaseString = url.lowercase(Locale.ROOT)

            val replacedStr = Uri.parse(url).scheme?.let {
                val schemeRegex = Regex(it)
                schemeRegex.replace(lowerCaseString, "https")
            } ?: lowerCaseString

            val regExpWebUrl = "((https://)?(www.)?(https://www.)?)"
            val patternWebURL: Pattern = Pattern.compile(regExpWebUrl, Pattern.CASE_INSENSITIVE)
            val matcher: Matcher = patternWebURL.matcher(replacedStr)

            return Uri.parse(matcher.replaceFirst("https://"))
        }

    }
}
