/*
 * Gives Koin a JoinUiErrorHandler built with its no-argument constructor, and nothing is resolved
 * from the scope or parameters.
 */
package com.pelrarex.Base.businesslogic.di

import com.pelrarex.Base.presentationlogic.joinmeeting.JoinUiErrorHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object JoinUiErrorHandlerFactory : Function2<Scope, ParametersHolder, JoinUiErrorHandler> {
    override fun invoke(p1: Scope, p2: ParametersHolder): JoinUiErrorHandler =
        JoinUiErrorHandler()
}
