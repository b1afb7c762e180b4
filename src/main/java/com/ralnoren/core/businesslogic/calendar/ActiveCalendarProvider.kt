/*
 * Builds, once, an ordered map from provider name to the injected Outlook and Google providers.
 * Callers that list or look up providers get them in this order: Outlook, then Google.
 */
package com.ralnoren.core.businesslogic.calendar

import com.ralnoren.core.businesslogic.calendar.providers.google.GoogleCalendarProvider
import com.ralnoren.core.businesslogic.calendar.providers.outlook.OutlookCalendarProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The calendar providers the app offers, by the name stored in CalendarInfo.provider.
 */
class ActiveCalendarProvider : KoinComponent {

    /**
     * Koin resolves each provider on first access, not when this object is created.
     */
    private val outlookCalendarProvider: OutlookCalendarProvider by inject()
    private val googleCalendarProvider: GoogleCalendarProvider by inject()

    /**
     * The map is built the first time it is read.
     */
    val calendarProviderMap: Map<String, CalendarProvider> by lazy {
        // A linked map keeps the insertion order for its keys and values.
        linkedMapOf(
            OUTLOOK to outlookCalendarProvider,
            GOOGLE to googleCalendarProvider
        )
    }
}
