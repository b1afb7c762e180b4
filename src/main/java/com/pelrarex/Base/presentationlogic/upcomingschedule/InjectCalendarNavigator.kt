/*
 * Defers a Koin lookup of a CalendarNavigator until the function is invoked, and resolves it from
 * the scope attached to the given component.
 */
package com.pelrarex.Base.presentationlogic.upcomingschedule

import android.content.ComponentCallbacks

import com.pelrarex.Base.presentationlogic.calendar.CalendarNavigator

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectCalendarNavigator(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    Function0<CalendarNavigator> {
    /**
     * Each invocation does a fresh scope lookup with the stored qualifier and parameters.
     */
    override fun invoke(): CalendarNavigator =
        callbacks.getKoinScope().get(qualifier, parameters)
}
