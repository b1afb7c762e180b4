/*
 * Supplies Koin with a PermissionManagerUiHandler made through its empty constructor, without
 * reading the scope or the call parameters.
 */
package com.pelrarex.Base.businesslogic.di

import com.pelrarex.Base.businesslogic.permission.PermissionManagerUiHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PermissionManagerUiHandlerFactory : Function2<Scope, ParametersHolder, PermissionManagerUiHandler> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PermissionManagerUiHandler =
        PermissionManagerUiHandler(
        )
}
