/*
 * Extracts a meeting link from calendar event text and copies its parts into a CalendarData.
 * getMeetingUrl runs the regex matcher over each candidate string, and WhitespaceTrimmer cleans up
 * the hit. setMeetingCredentials then normalizes that link to https with UrlNormalizer and reads
 * the meeting ID and optional passcode from its path segments.
 */
package com.ralnoren.core.businesslogic.calendar

import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData
import java.util.regex.Pattern
import timber.log.Timber

class InvitedDataParser {

    companion object

    private val uriParser = UrlNormalizer
    private val removeSpecialCharsFromBegin = WhitespaceTrimmer

    /**
     * Finds a RalnoRen meeting URL inside the given text
     */
    private val meetingUrlMatcher = { str: String ->

        val regExpWebUrl =
            "(?:^|[^a-zA-Z.-])(?:https?://)?(?:www.)?((?:(?:[a-zA-Z-]+\\.)?((?:[a-zA-Z.-]+)ralnoren)|(ralnoren))(?:dev|gov)?(?:.com))/(?:inmeeting/)?(\\d+)/?(?:(\\d+)/?)"

        val patternWebURL = Pattern.compile(regExpWebUrl, Pattern.DOTALL)
        val matcher = patternWebURL.matcher(str)

        if (matcher.find()) removeSpecialCharsFromBegin(matcher.group()) else null
    }

    /**
     * Candidates are tried in a fixed order: explicit meetingUrl, then description, location and
     * title. A null argument is skipped and the first non-empty match wins.
     */
    fun getMeetingUrl(
        description: String?,
        location: String?,
        title: String?,
        meetingUrl: String? = null
    ): String? {
        meetingUrl?.let {
            val url = meetingUrlMatcher(it)
            if (!url.isNullOrEmpty()) {
                return url
            }
        }

        description?.let {
            val url = meetingUrlMatcher(it)
            if (!url.isNullOrEmpty()) {
                return url
            }
        }
        location?.let {
            val url = meetingUrlMatcher(it)
            if (!url.isNullOrEmpty()) {
                return url
            }
        }
        title?.let {
            val url = meetingUrlMatcher(it)
            if (!url.isNullOrEmpty()) {
                return url
            }
        }
        Timber.tag("InvitedDataParser").i("Invalid URL Location:$location and title:$title")
        return null
    }

    /**
     * Sets the meeting credentials like meeting ID, passcode, URL
     * @param [CalendarData]
     */
    fun setMeetingCredentials(urlGroup: String?, details: CalendarData): Boolean {
        var meetingId: String?
        var passcode: String? = null
        // A null urlGroup gives a null Uri, so url is null and the method takes the unsupported
        // branch.
        val uri = uriParser(urlGroup)
        // Example: path "/inmeeting/123/456/" loses its trailing slash and then the prefix, and
        // splitting "/123/456" gives ["", "123", "456"]. That is size 3, so meetingId is 123 and
        // passcode 456, while "/123" gives size 2 with no passcode.
        val url = uri?.path?.removeSuffix("/")?.removePrefix("/inmeeting")?.split(Regex("/"))?.toTypedArray()
        if (url?.size == 2) {
            meetingId = url[1]
        } else if (url?.size == 3) {
            meetingId = url[1]
            passcode = url[2]
        } else {
            Timber.tag("InvitedDataParser")
                .e("Error in setMeetingCredentials in OutlookUtilities :Unsupported URL")
            return false
        }
        // details is written only after a supported path, so a false return leaves it untouched;
        // uri is non-null here because url was.
        details.meetingId = meetingId
        details.attendeePasscode = passcode
        details.requestURL = uri!!.scheme + "://" + "api." + uri.authority
        details.hostUrl = uri.host

        return true
    }
}
