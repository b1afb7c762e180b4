/*
 * Builds a TooltipManager from a TooltipPreferenceManager, a BjnScheduler and a
 * CompositeDisposable resolved in the given Koin scope, ignoring injection parameters.
 */
package com.pelrarex.Base.businesslogic.di

import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.businesslogic.tooltip.TooltipManager
import com.pelrarex.Base.businesslogic.tooltip.TooltipPreferenceManager

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TooltipManagerFactory : Function2<Scope, ParametersHolder, TooltipManager> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TooltipManager {
        // The preference manager must itself be resolvable in this scope; if any of the three
        // lookups throws, no TooltipManager is created.
        val tooltipPreferenceManager = scope.get<TooltipPreferenceManager>()
        val scheduler = scope.get<BjnScheduler>()
        val disposables = scope.get<CompositeDisposable>()
        return TooltipManager(tooltipPreferenceManager, scheduler, disposables)
    }
}
