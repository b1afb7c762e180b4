/*
 * Maps a sign-out status to the provider event for revoking the calendar. It is called from the
 * map over the sign-out Single, and it logs only on error.
 */
package com.ralnoren.core.businesslogic.calendar.providers.outlook

import com.ralnoren.core.businesslogic.calendar.CalendarProviderEvent

import timber.log.Timber

internal object SignedOutStatusMapper : Function1<OutlookSignedOutStatus, CalendarProviderEvent> {

    override operator fun invoke(obj: OutlookSignedOutStatus): CalendarProviderEvent {
        // This when has no else branch, so it compiles only while these two checks cover every
        // OutlookSignedOutStatus.
        return when (obj) {
            is OutlookSignedOutStatus.SignedOut -> CalendarProviderEvent.CalendarRevokedSuccess
            is OutlookSignedOutStatus.Error -> {
                Timber.tag("OutlookUtilities").e("Error occurred while fetching getOutlookSignedOutStatus ${obj.exception}")
                CalendarProviderEvent.CalendarRevokedError
            }
        }
    }
}
