/*
 * Finds event links in calendar text, reduces each to a short sharing code, and asks the event
 * service for the signed-in user's role in each event. getEventUrl extracts a link, and
 * setEventCredentials writes its code and an optional token onto a CalendarData. filterEventData
 * then sends all collected codes in one chained request and keeps only the entries returned with
 * an attendee or panelist role.
 */
package com.ralnoren.core.businesslogic.calendar.event

import android.net.Uri
import com.rensatia.events.join.model.EventAccessTokenRequest
import com.rensatia.events.join.model.PrimeTimeConfigResponse
import com.rensatia.events.join.model.Properties
import com.rensatia.token.UserTokenManager
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData
import io.reactivex.rxjava3.core.Single
import java.util.Locale
import java.util.regex.Pattern
import timber.log.Timber

class EventDataParser (
    val eventApiManager: EventApiManager,
    val userTokenManager: UserTokenManager,
    val userManager: UserManager,
    val dataStore: DataStore) {

    fun filterEventData(calendarDataSet: Set<CalendarData>): Single<Set<CalendarData>> {
        // An empty set skips all network calls.
        if (calendarDataSet.isEmpty()) return Single.just(calendarDataSet)

        val sharingUrls = calendarDataSet.mapNotNull { it.sharingUrl }
        val email = ""
        val accessToken =  userTokenManager.userToken?.accessToken
        val enterpriseAccessKey = dataStore.enterpriseAccessKey
        // Set in the first flatMap and read in the second, which only runs after the first has
        // succeeded.
        lateinit var primeTimeConfigResponse: PrimeTimeConfigResponse // Prime time config of server
        val properties = Properties(sharingUrl = "", userAccessToken = accessToken, emailId = email, enterpriseAccessKey = enterpriseAccessKey )
        // The server config comes first, then an event token from the config's base URL, then role
        // details for every sharing URL; a failure at any step fails the returned Single.
        val filterEventDetails =
            eventApiManager.getPrimeTimeConfigInfo().flatMap {
                primeTimeConfigResponse = it
                eventApiManager.getEventAccessToken(
                    primeTimeConfigResponse.primeTmeBaseUrl,
                    EventAccessTokenRequest(
                        properties,
                        eventId = "",
                        userRole = "a2m_user"
                    )
                )
        }.flatMap { eventAccessToken ->
                eventApiManager.getSharingURLDetails(
                    primeTimeConfigResponse.primeTmeBaseUrl, userManager.getUserInfo()?.userId.toString(),eventAccessToken.eventToken, SharingURLDetail(
                        sharingUrls
                    )
                )
            }
            .map { sharingURLs ->
            val filteredSharingUrlDetails = sharingURLs.filter { it.role.equals(PT_ATTENDEE, true) || it.role.equals("Panelist", true)}
            val filteredDataSet = mutableListOf<CalendarData>()
            // Each calendar entry whose sharing URL equals a kept detail's gets that detail's
            // event id and role written into it during filter. Entries matched by no attendee or
            // panelist detail, compared with case ignored, are dropped.
            for (item in filteredSharingUrlDetails) {
                val details = calendarDataSet.filter { calendarData ->
                    if (calendarData.sharingUrl == item.sharingUrl) {
                        calendarData.eventId = item.eventId
                        calendarData.role = item.role
                        true
                    } else
                        false
                }
                filteredDataSet.addAll(details)
            }
            filteredDataSet.toSet()
        }
        return  filterEventDetails

    }

    /**
     * Tries location, then description, then title, and returns the first match or null.
     */
    fun getEventUrl(description: String?, location: String?, title: String?): String? {
        // With DOTALL the trailing .* crosses line breaks, so a match runs from the link to the
        // end of that field, including any text after it.
        val ralnorenEventUrl =
            Pattern.compile(
                "(https?://(a2m|primetime).[a-zA-Z.-]*ralnoren.com/a2m/live-event/.*)",
                Pattern.DOTALL
            )
        location?.let { locationData ->
            val locationMatcher = ralnorenEventUrl.matcher(locationData)
            if (locationMatcher.find())
                return locationMatcher.group()
        }
        description?.let { descriptionData ->
            val descriptionMatcher = ralnorenEventUrl.matcher(descriptionData)
            if (descriptionMatcher.find())
                return descriptionMatcher.group()
        }
        title?.let { titleData ->
            val titleMatcher = ralnorenEventUrl.matcher(titleData)
            if (titleMatcher.find())
                return titleMatcher.group()
        }
        return null
    }

    fun setEventCredentials(urlGroupEvent: String?, details: CalendarData): Boolean {
        val urlWithHttp = urlGroupEvent?.let {
            Uri.parse(Pattern.compile("((https://)?(www.)?(https://www.)?)", Pattern.CASE_INSENSITIVE).matcher(it.lowercase(Locale.ROOT)).replaceFirst("https://"))
        }
        // A path such as /a2m/live-event/abcd1234xyz splits into "", a2m, live-event and
        // abcd1234xyz, so index 3 is the code segment.
        val sharingUrl = urlWithHttp?.path!!.split("/").toTypedArray()
        var isValidUrl = false
        val url = Uri.parse(urlGroupEvent)
        // Read from the original link, so the token keeps its case.
        val params = url.getQueryParameter("ptr")
        // Only the first piece is kept, which cuts off any text that getEventUrl's match carries
        // after the token.
        if (params != null) {
            // split on '>', whitespace and line breaks, dropping trailing empty parts
            params.split(Regex("(>| |\r|\n|\t)")).dropLastWhile { it.isEmpty() }.firstOrNull()?.let { details.registeredEventToken = it }
        }
        // Segments under eight characters fail, while abcd1234xyz is stored as abcd1234. The ptr
        // token may already be set even when false is returned.
        if (sharingUrl.size > 3 && sharingUrl[3].length >= 8) {
            details.sharingUrl = sharingUrl[3].substring(0, 8) //to truncate for fetching the new eventId
            isValidUrl = true
        } else {
            Timber.tag(EVENT_DATA_PARSER).e("Unsupported URL for event")
        }
        return isValidUrl
    }

    companion object
}
