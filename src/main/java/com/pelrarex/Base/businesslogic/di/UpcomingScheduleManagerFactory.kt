/*
 * Builds UpcomingScheduleManager from ten dependencies resolved in the Koin scope. One of them is
 * CalendarManager, whose own factory resolves seven more, among them UserManager and
 * RalnoRenClient. Kotlin evaluates the arguments left to right, so the first lookup that fails
 * stops construction.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.analytics.AnalyticsManager
import com.ralnoren.core.businesslogic.calendar.ActiveCalendarProvider
import com.ralnoren.core.businesslogic.calendar.CalendarManager
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.db.RalnorenDatabase
import com.ralnoren.core.businesslogic.schedule.ScheduleEventProvider
import com.ralnoren.core.businesslogic.schedule.ScheduleProvider
import com.ralnoren.core.businesslogic.upcomingschedule.UpcomingScheduleManager
import com.ralnoren.core.businesslogic.upcomingschedule.workmanager.UpcomingScheduleWorkManager
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The calendar DAO is taken from the resolved RalnorenDatabase rather than resolved on its own.
 * The argument order must match the UpcomingScheduleManager constructor.
 */
val UpcomingScheduleManagerFactory: (Scope, ParametersHolder) -> UpcomingScheduleManager = { scope, _ ->
    UpcomingScheduleManager(
        scope.get<DataStore>(),
        scope.get<ActiveCalendarProvider>(),
        scope.get<RalnorenDatabase>().calendarDao(),
        scope.get<BjnScheduler>(),
        scope.get<ScheduleProvider>(),
        scope.get<ScheduleEventProvider>(),
        scope.get<AnalyticsManager>(),
        scope.get<CalendarManager>(),
        scope.get<UpcomingScheduleWorkManager>(),
        scope.get<CompositeDisposable>()
    )
}
