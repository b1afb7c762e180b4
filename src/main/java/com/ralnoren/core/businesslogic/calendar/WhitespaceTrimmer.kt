/*
 * Trims leading and trailing characters at or below a space, then cuts everything before the first
 * "http".
 */
package com.ralnoren.core.businesslogic.calendar

/**
 * Trims whitespace from both ends of the String and drops any text before "http"
 */
object WhitespaceTrimmer : (String) -> String {
    override operator fun invoke(group: String): String {
        val str = group
        var st = 0
        var end = str.length - 1

        var startFound = false

        while (st <= end) {
            val index = if (!startFound) st else end

            // Control characters count as blank too. The loop first moves st past leading blanks,
            // then moves end back over trailing ones.
            val match: Boolean = str[index] <= ' '
            if (!startFound) {
                if (!match)
                    startFound = true
                else
                    st++
            } else {
                if (!match)
                    break
                else
                    end--
            }
        }

        // An empty or all-blank input leaves st at end + 1, giving an empty string.
        var url = str.subSequence(st, end + 1).toString()
        if (url.contains("http")) {
            url = url.substring(url.indexOf("http"))
        }
        return url
    }
}
