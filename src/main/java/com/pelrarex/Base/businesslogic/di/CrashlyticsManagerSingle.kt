/*
 * Hands Koin a CrashlyticsManager wired to the DataStore resolved from the calling scope.
 */
package com.pelrarex.Base.businesslogic.di

import com.ralnoren.core.businesslogic.datastore.DataStore
import com.pelrarex.Base.businesslogic.cluster.CrashlyticsManager
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton Factory required to provide [CrashlyticsManager]
 */
internal class CrashlyticsManagerSingle : Lambda<CrashlyticsManager>(2), Function2<Scope, ParametersHolder, CrashlyticsManager> {
    /**
     * Only the scope is used and any parameters supplied at injection time are dropped; a missing
     * DataStore definition makes Koin throw.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = CrashlyticsManager(scope.get<DataStore>())
}
