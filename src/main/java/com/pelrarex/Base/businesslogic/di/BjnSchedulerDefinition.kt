package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Registered with single { }.
internal fun Scope.BjnSchedulerDefinition(params: ParametersHolder) =
    get<RalnoRenClient>().bjnScheduler
