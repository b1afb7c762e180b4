/*
 * Builds a CalendarManager from seven dependencies resolved in the given Koin scope and ignores
 * any parameters passed at resolution. Each dependency needs a definition reachable from that
 * scope.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.calendar.ActiveCalendarProvider
import com.ralnoren.core.businesslogic.calendar.CalendarManager
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.db.RalnorenDatabase
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.utils.WebViewCacheUtil

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Only calendarDao() from the resolved RalnorenDatabase is passed on, not the database itself. The
 * argument order must match the CalendarManager constructor.
 */
val CalendarManagerFactory: (Scope, ParametersHolder) -> CalendarManager = { scope, _ ->
    CalendarManager(
        scope.get<ActiveCalendarProvider>(),
        scope.get<RalnoRenClient>(),
        scope.get<WebViewCacheUtil>(),
        scope.get<CompositeDisposable>(),
        scope.get<RalnorenDatabase>().calendarDao(),
        scope.get<DataStore>(),
        scope.get<UserManager>()
    )
}
