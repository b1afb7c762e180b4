/*
 * Fetches an UpcomingSchedulesUiHandler from the component's Koin scope whenever this no-argument
 * function is called.
 */
package com.pelrarex.Base.presentationlogic.upcomingschedule

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectUpcomingSchedulesUiHandler(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    Function0<UpcomingSchedulesUiHandler> {
    /**
     * A null qualifier means the plain, unqualified definition is requested.
     */
    override fun invoke(): UpcomingSchedulesUiHandler =
        callbacks.getKoinScope().get(qualifier, parameters)
}
