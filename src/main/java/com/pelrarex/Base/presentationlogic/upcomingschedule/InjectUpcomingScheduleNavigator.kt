/*
 * Returns, on invocation, an UpcomingScheduleNavigator obtained from the Koin scope of the given
 * component.
 */
package com.pelrarex.Base.presentationlogic.upcomingschedule

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectUpcomingScheduleNavigator(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    Function0<UpcomingScheduleNavigator> {
    /**
     * The stored qualifier and parameters select and configure the definition.
     */
    override fun invoke(): UpcomingScheduleNavigator =
        callbacks.getKoinScope().get(qualifier, parameters)
}
