/*
 * Koin definition that builds an ApplicationReviewManager from unqualified scope lookups of
 * RalnoRenClient, DataStore, UserManager and PlayStoreReviewManager, in constructor order; the
 * ParametersHolder is not read.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.review.ApplicationReviewManager
import com.ralnoren.core.businesslogic.review.PlayStoreReviewManager
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ApplicationReviewManagerFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        val client: RalnoRenClient = p1.get(RalnoRenClient::class, null, null)
        // Lookups run left to right; if any type has no definition, the scope throws and no
        // ApplicationReviewManager is created.
        return ApplicationReviewManager(client,
        p1.get<DataStore>(DataStore::class, null, null),
        p1.get<UserManager>(UserManager::class, null, null),
        p1.get<PlayStoreReviewManager>(PlayStoreReviewManager::class, null, null))
    }
}
