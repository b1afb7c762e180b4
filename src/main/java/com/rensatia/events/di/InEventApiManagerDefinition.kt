/*
 * Creates an InEventApiManager from the InEventApi and BjnScheduler resolved from the Koin scope,
 * leaving the injection parameters unused.
 */
package com.rensatia.events.di

import com.rensatia.events.network.api.InEventApi
import com.rensatia.events.network.manager.InEventApiManager
import com.ralnoren.rxextensions.utils.BjnScheduler

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class InEventApiManagerDefinition : (Scope, ParametersHolder) -> InEventApiManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InEventApiManager {
        val inEventApi: InEventApi = scope.get()
        val bjnScheduler: BjnScheduler = scope.get()
        return InEventApiManager(inEventApi, bjnScheduler)
    }
}
