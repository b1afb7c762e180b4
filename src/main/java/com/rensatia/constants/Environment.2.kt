package com.rensatia.constants

import timber.log.Timber

const val TAG = "Environment"

fun validateUrl(expectedUrlDomain: String, actualUrl: String): Boolean {
    // The expected url string needs to exclude anything after the .com or .io
    var end = ".com"
    // .io is tried only when .com appears nowhere in actualUrl.
    var ind = actualUrl.indexOf(end) // Find substring ".com"
    if (ind == -1) {
        end = ".io"
        ind = actualUrl.indexOf(end) // Find substring ".io"
    }
    if (ind != -1) { // If a substring is found
        val result: CharSequence = actualUrl.subSequence(0, ind + end.length) // Get the range of the substring
        val expectedUrlDomainString = expectedUrlDomain.subSequence(0, expectedUrlDomain.indexOf(end)+end.length) // keeps the expected url up to and including its .com or .io
        Timber.tag(TAG).d("validateUrl; expected domain string matcher is $expectedUrlDomainString and actual url's domain string is $result")
        // Both prefixes start at index 0, so the scheme and any subdomain must match exactly too.
        return expectedUrlDomainString == result && // Compare substring of expected and actual url
            endsAuthority(actualUrl, ind + end.length) // The domain must not continue past .com or .io
    } else {
        Timber.tag(TAG).e("validateUrl; actual url $actualUrl domain does not end in expected .com or .io")
    }
    return false
}

/**
 * Accepts the end of url, '/', '?' or '#' at index, optionally after ':' and digits; "a.com:443/x"
 * passes, "a.company" fails.
 */
private fun endsAuthority(url: String, index: Int): Boolean {
    var i = index
    if (i < url.length && url[i] == ':') {
        i++
        while (i < url.length && url[i].isDigit()) i++
    }
    return i == url.length || url[i] == '/' || url[i] == '?' || url[i] == '#'
}
