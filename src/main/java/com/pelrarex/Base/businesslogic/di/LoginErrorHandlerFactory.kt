/*
 * Builds a LoginErrorHandler for Koin, handing it the NetworkUtilities resolved from the scope.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.utils.network.NetworkUtilities
import com.ralnoren.core.businesslogic.login.LoginErrorHandler
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory required to provide [LoginErrorHandler]
 */
internal class LoginErrorHandlerFactory : Lambda<LoginErrorHandler>(2), Function2<Scope, ParametersHolder, LoginErrorHandler> {
    /**
     * NetworkUtilities is resolved by type on each call, and a scope without that definition makes
     * Koin throw before the handler exists.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = LoginErrorHandler(scope.get<NetworkUtilities>())
}
