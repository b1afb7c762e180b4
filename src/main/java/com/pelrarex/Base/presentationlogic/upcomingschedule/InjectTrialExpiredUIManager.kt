/*
 * Acts as a deferred Koin lookup for a TrialExpiredUIManager and consults the component's scope
 * only at the moment of invocation.
 */
package com.pelrarex.Base.presentationlogic.upcomingschedule

import android.content.ComponentCallbacks

import com.pelrarex.Base.presentationlogic.util.trialexpired.TrialExpiredUIManager

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectTrialExpiredUIManager(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    Function0<TrialExpiredUIManager> {
    /**
     * The scope is taken from the component on every call rather than cached.
     */
    override fun invoke(): TrialExpiredUIManager =
        callbacks.getKoinScope().get(qualifier, parameters)
}
