/*
 * Connects Outlook to the app's CalendarProvider contract. It reports an icon and a label from
 * resource ids given at construction. It hands sign-in, event fetching and sign-out to helper
 * functions built around the single-account MSAL client application and OutlookApi. Each operation
 * returns a Single, so results and errors reach callers through RxJava.
 */
package com.ralnoren.core.businesslogic.calendar.providers.outlook

import android.content.Context

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity

import com.ralnoren.core.businesslogic.calendar.CalendarProvider
import com.ralnoren.core.businesslogic.calendar.CalendarProviderEvent
import com.ralnoren.core.businesslogic.upcomingschedule.SyncCalendarDataEvent
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.microsoft.identity.client.ISingleAccountPublicClientApplication

import io.reactivex.rxjava3.core.Single

class OutlookCalendarProvider(private val outlookApi: OutlookApi,
                              private val bjnScheduler: BjnScheduler,
                              private val context: Context,
                              @DrawableRes private val drawableId: Int,
                              @StringRes private val textId: Int) :
        CalendarProvider {

    override val iconId: Int
        get() = drawableId

    override val displayTextId: Int
        get() = textId

    override fun authenticate(activity: FragmentActivity): Single<CalendarProviderEvent> {
        // The application is saved here because the later flatMap only receives the auth status
        // but needs the same instance. The map step runs before the flatMap, so `app` is assigned
        // before it is read.
        lateinit var app: ISingleAccountPublicClientApplication
        return getPublicClientApplication(context).map { application ->
            app = application
            getOutlookAuthentication(
                    app,
                    activity
            )
        }.flatMap { authStatus ->
            getOutlookCurrentAccount(
                    authStatus,
                    app
            )
        }
    }

    override fun getInvitedData(): Single<SyncCalendarDataEvent> = getInvitedData(context, outlookApi, bjnScheduler)

    override fun removeCalendar(): Single<CalendarProviderEvent> {
        // Two overloads of getOutlookSignedOutStatus are chained. The one taking the application
        // produces a status, and the one taking that status yields the Single of the final
        // provider event.
        return getPublicClientApplication(context).map { application ->
            getOutlookSignedOutStatus(application)
        }.flatMap { status ->
            getOutlookSignedOutStatus(status)
        }
    }
}
