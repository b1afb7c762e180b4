/*
 * Builds a CalendarSettingViewModel from the calendar manager and a CompositeDisposable, both
 * looked up in the Koin scope it is handed. The parameters holder is ignored, so arguments passed
 * at injection time have no effect.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.ralnoren.core.businesslogic.calendar.CalendarManager
import com.pelrarex.Base.presentationlogic.settings.calendar.CalendarSettingViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CalendarSettingViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        val calendarManager = scope.get<CalendarManager>()
        val disposable = scope.get<CompositeDisposable>()
        // Construction happens only after both lookups succeed. Scope.get throws when a type has
        // no definition in the scope, so in that case no view model is made.
        return CalendarSettingViewModel(calendarManager, disposable)
    }
}
