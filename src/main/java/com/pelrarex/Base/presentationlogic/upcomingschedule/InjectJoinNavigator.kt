/*
 * Turns the Koin lookup of a JoinNavigator into a Function0 that holds the component, qualifier
 * and parameter supplier until the lookup is needed.
 */
package com.pelrarex.Base.presentationlogic.upcomingschedule

import android.content.ComponentCallbacks

import com.pelrarex.Base.presentationlogic.joinmeeting.JoinNavigator

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectJoinNavigator(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    Function0<JoinNavigator> {
    /**
     * Koin throws if no matching definition is registered in the scope.
     */
    override fun invoke(): JoinNavigator =
        callbacks.getKoinScope().get(qualifier, parameters)
}
