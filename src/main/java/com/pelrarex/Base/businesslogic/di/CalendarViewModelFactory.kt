/*
 * Assembles a CalendarViewModel from five dependencies resolved in the given Koin scope, including
 * an Android Context. It never reads the parameters holder.
 */
package com.pelrarex.Base.businesslogic.di

import android.content.Context

import androidx.lifecycle.ViewModel

import com.rensatia.analytics.AnalyticsManager
import com.ralnoren.core.businesslogic.calendar.CalendarManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.calendar.CalendarViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CalendarViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        // The Context is whatever the scope binds to that type. The lookups run in the
        // constructor's argument order, and the first type the scope cannot supply throws before
        // the later lookups run.
        val context = scope.get<Context>()
        val calendarManager = scope.get<CalendarManager>()
        val analyticsManager = scope.get<AnalyticsManager>()
        val bjnScheduler = scope.get<BjnScheduler>()
        val disposable = scope.get<CompositeDisposable>()
        return CalendarViewModel(context, calendarManager, analyticsManager, bjnScheduler, disposable)
    }
}
