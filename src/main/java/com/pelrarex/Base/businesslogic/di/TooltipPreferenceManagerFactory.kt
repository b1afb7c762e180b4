/*
 * Creates a TooltipPreferenceManager from the Android Context resolved in the given Koin scope;
 * the lookup throws if no Context is defined, and injection parameters are ignored.
 */
package com.pelrarex.Base.businesslogic.di

import android.content.Context

import com.pelrarex.Base.businesslogic.tooltip.TooltipPreferenceManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TooltipPreferenceManagerFactory : Function2<Scope, ParametersHolder, TooltipPreferenceManager> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TooltipPreferenceManager {
        val context = scope.get<Context>()
        return TooltipPreferenceManager(context)
    }
}
