package com.ralnoren.core.businesslogic.calendar.providers.google

import com.ralnoren.core.businesslogic.calendar.CalendarProviderEvent
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableConverter
import io.reactivex.rxjava3.core.Single

/**
 * Turns the token revocation into the provider's answer: CalendarRevokedSuccess when the server
 * accepted it, CalendarRevokedError otherwise.
 */
class DatePositiveListener : CompletableConverter<Single<CalendarProviderEvent>> {
    override fun apply(upstream: Completable): Single<CalendarProviderEvent> =
        upstream.toSingleDefault<CalendarProviderEvent>(CalendarProviderEvent.CalendarRevokedSuccess)
            .onErrorReturnItem(CalendarProviderEvent.CalendarRevokedError)
}
