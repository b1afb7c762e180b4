package com.pelrarex.Base.businesslogic.di

import com.ralnoren.core.businesslogic.network.api.UserApi
import com.ralnoren.core.businesslogic.network.manager.UserApiManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Registered with single { }.
internal fun Scope.UserApiManagerDefinition(params: ParametersHolder) =
    UserApiManager(get<UserApi>(), get(), get())
