/*
 * Builds UpcomingScheduleNotificationManager from the calendar DAO, RalnoRenClient, UserManager
 * and CalendarManager resolved in the scope. CompositeDisposable is requested twice, so whether
 * the two arguments are the same object depends on how that type is registered.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.calendar.CalendarManager
import com.ralnoren.core.businesslogic.db.RalnorenDatabase
import com.ralnoren.core.businesslogic.login.UserManager
import com.pelrarex.Base.businesslogic.upcomingschedule.notify.UpcomingScheduleNotificationManager

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Parameters passed at resolution are ignored, and every argument comes from the scope.
 */
val UpcomingScheduleNotificationManagerFactory: (Scope, ParametersHolder) -> UpcomingScheduleNotificationManager =
    { scope, _ ->
        UpcomingScheduleNotificationManager(
            scope.get<RalnorenDatabase>().calendarDao(),
            scope.get<RalnoRenClient>(),
            scope.get<UserManager>(),
            scope.get<CalendarManager>(),
            scope.get<CompositeDisposable>(),
            scope.get<CompositeDisposable>()
        )
    }
