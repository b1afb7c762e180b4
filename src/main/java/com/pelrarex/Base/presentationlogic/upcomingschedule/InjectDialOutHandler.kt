/*
 * Packages the resolution of a DialOutHandler as a no-argument function, so the caller chooses
 * when the component's Koin scope is consulted.
 */
package com.pelrarex.Base.presentationlogic.upcomingschedule

import android.content.ComponentCallbacks

import com.pelrarex.Base.presentationlogic.joinmeeting.dialout.DialOutHandler

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectDialOutHandler(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    Function0<DialOutHandler> {
    /**
     * A null qualifier resolves the unqualified definition, and parameters, when present, are
     * handed to its factory.
     */
    override fun invoke(): DialOutHandler =
        callbacks.getKoinScope().get(qualifier, parameters)
}
