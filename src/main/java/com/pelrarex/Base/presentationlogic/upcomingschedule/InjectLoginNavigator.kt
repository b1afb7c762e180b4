/*
 * Provides a LoginNavigator on demand by looking it up, each time it is invoked, in the Koin scope
 * tied to the supplied component.
 */
package com.pelrarex.Base.presentationlogic.upcomingschedule

import android.content.ComponentCallbacks

import com.pelrarex.Base.presentationlogic.login.LoginNavigator

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectLoginNavigator(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    Function0<LoginNavigator> {
    /**
     * The parameter supplier may be null when the definition needs no parameters.
     */
    override fun invoke(): LoginNavigator =
        callbacks.getKoinScope().get(qualifier, parameters)
}
