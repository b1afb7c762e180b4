package com.pelrarex.Base.businesslogic.di

import android.content.Context
import com.ralnoren.core.businesslogic.permission.PermissionManager
import com.ralnoren.core.businesslogic.utils.RalnoRenActivityLauncher
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton Factory required to provide [PermissionManager]
 */
internal class PermissionManagerSingle : Lambda<PermissionManager>(2), Function2<Scope, ParametersHolder, PermissionManager> {
    /**
     * Context and RalnoRenActivityLauncher come from the scope by type, so the scope must have an
     * Android Context registered or resolution fails.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = PermissionManager(
            scope.get<Context>(),
            scope.get<RalnoRenActivityLauncher>()
    )
}
