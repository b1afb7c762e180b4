/*
 * Defers getting a JoinUiErrorHandler from the component's Koin scope until this function is
 * called.
 */
package com.pelrarex.Base.presentationlogic.upcomingschedule

import android.content.ComponentCallbacks

import com.pelrarex.Base.presentationlogic.joinmeeting.JoinUiErrorHandler

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectJoinUiErrorHandler(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    Function0<JoinUiErrorHandler> {
    /**
     * The qualifier may be null, in which case the unqualified JoinUiErrorHandler definition is
     * used.
     */
    override fun invoke(): JoinUiErrorHandler =
        callbacks.getKoinScope().get(qualifier, parameters)
}
