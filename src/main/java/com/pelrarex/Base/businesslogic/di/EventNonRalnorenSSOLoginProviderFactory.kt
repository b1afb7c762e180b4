/*
 * Koin definition that builds an EventNonRalnorenSSOLoginProvider from the scope's DataStore and
 * UserTokenManager, resolved in that order without a qualifier; the ParametersHolder is unused.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.token.UserTokenManager
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.providers.EventNonRalnorenSSOLoginProvider
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventNonRalnorenSSOLoginProviderFactory : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        val store = p1.get<DataStore>(DataStore::class, null, null)
        // If the UserTokenManager lookup finds no definition, the scope throws and the provider is
        // never built.
        return EventNonRalnorenSSOLoginProvider(store,
            p1.get<UserTokenManager>(UserTokenManager::class, null, null)
        )
    }

}
