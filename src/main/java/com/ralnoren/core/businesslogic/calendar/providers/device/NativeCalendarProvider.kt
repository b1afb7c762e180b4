/*
 * Exposes the device calendar as a CalendarProvider. authenticate and removeCalendar answer at
 * once, with no sign-in or network call. getInvitedData passes on the parser's result after
 * applying BjnScheduler's single scheduler. The current calendar permission alone decides whether
 * authentication succeeds.
 */
package com.ralnoren.core.businesslogic.calendar.providers.device

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.ralnoren.core.businesslogic.calendar.CalendarProvider
import com.ralnoren.core.businesslogic.calendar.CalendarProviderEvent
import com.ralnoren.core.businesslogic.calendar.NATIVE
import com.ralnoren.core.businesslogic.calendar.model.CalendarInfo
import com.ralnoren.core.businesslogic.upcomingschedule.SyncCalendarDataEvent
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Single

/**
 * The device's own calendar: no account to sign in to, only the calendar permission, which the
 * parser checks before each read.
 */
class NativeCalendarProvider(
    private val deviceCalendarDataParser: DeviceCalendarDataParser,
    private val bjnScheduler: BjnScheduler,
    @DrawableRes private val drawableId: Int,
    @StringRes private val textId: Int
) : CalendarProvider {

    override val iconId: Int
        get() = drawableId

    override val displayTextId: Int
        get() = textId

    /**
     * This only reports the current permission and never asks the user for it. A denied permission
     * gives CalendarAuthError until it is granted elsewhere.
     */
    override fun authenticate(activity: FragmentActivity): Single<CalendarProviderEvent> =
        Single.just(
            if (deviceCalendarDataParser.hasCalendarPermission()) {
                CalendarProviderEvent.CalendarAuthSuccess(CalendarInfo(provider = NATIVE))
            } else {
                CalendarProviderEvent.CalendarAuthError
            }
        )

    /**
     * Nothing is stored for this provider, so removal reports success without doing any work.
     */
    override fun removeCalendar(): Single<CalendarProviderEvent> =
        Single.just(CalendarProviderEvent.CalendarRevokedSuccess)

    override fun getInvitedData(): Single<SyncCalendarDataEvent> =
        deviceCalendarDataParser.getInvitedData().compose(bjnScheduler.applySingleScheduler())
}
