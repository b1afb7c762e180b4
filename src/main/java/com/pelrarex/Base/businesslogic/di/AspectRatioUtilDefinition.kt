package com.pelrarex.Base.businesslogic.di

import com.rensatia.ui.RalnoRenUIClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Registered with factory { }.
internal fun Scope.AspectRatioUtilDefinition(params: ParametersHolder) =
    get<RalnoRenUIClient>().aspectRatioUtil
