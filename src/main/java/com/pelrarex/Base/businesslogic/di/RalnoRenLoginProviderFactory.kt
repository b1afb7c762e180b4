/*
 * Builds a RalnoRenLoginProvider for Koin from the UserApiManager, GeneralApiManager,
 * UserTokenManager and DataStore, all resolved by type from the scope.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.token.UserTokenManager
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.providers.RalnoRenLoginProvider
import com.ralnoren.core.businesslogic.network.manager.GeneralApiManager
import com.ralnoren.core.businesslogic.network.manager.UserApiManager
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory required to provide [RalnoRenLoginProvider]
 */
internal class RalnoRenLoginProviderFactory : Lambda<RalnoRenLoginProvider>(2), Function2<Scope, ParametersHolder, RalnoRenLoginProvider> {
    /**
     * The four lookups run in argument order, and the first missing definition aborts the build.
     * Parameters passed at injection are not forwarded to the provider.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = RalnoRenLoginProvider(
            scope.get<UserApiManager>(),
            scope.get<GeneralApiManager>(),
            scope.get<UserTokenManager>(),
            scope.get<DataStore>()
    )
}
