package com.pelrarex.Base.businesslogic.di

import com.ralnoren.core.businesslogic.network.api.GeneralApi
import com.ralnoren.core.businesslogic.network.manager.GeneralApiManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Registered with single { }.
internal fun Scope.GeneralApiManagerDefinition(params: ParametersHolder) =
    GeneralApiManager(get<GeneralApi>(), get())
