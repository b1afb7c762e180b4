/*
 * Holds what is needed to fetch a ManagedConfigCalendarManager from the given component's Koin
 * scope, and does that fetch only when invoked.
 */
package com.pelrarex.Base.presentationlogic.upcomingschedule

import android.content.ComponentCallbacks

import com.ralnoren.core.businesslogic.calendar.ManagedConfigCalendarManager

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectManagedConfigCalendarManager(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    Function0<ManagedConfigCalendarManager> {
    /**
     * Whether repeated calls share one instance depends on how the definition is registered, not
     * on this class.
     */
    override fun invoke(): ManagedConfigCalendarManager =
        callbacks.getKoinScope().get(qualifier, parameters)
}
