/*
 * Supplies Koin with a BjnClusterManager built on the DataStore that the calling scope resolves.
 */
package com.pelrarex.Base.businesslogic.di

import com.ralnoren.core.businesslogic.datastore.DataStore
import com.pelrarex.Base.businesslogic.cluster.BjnClusterManager
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton Factory required to provide [BjnClusterManager]
 */
internal class BjnClusterManagerSingle : Lambda<BjnClusterManager>(2), Function2<Scope, ParametersHolder, BjnClusterManager> {
    /**
     * The DataStore is looked up by type at call time, and with no matching definition Koin throws
     * instead of returning a manager. Parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = BjnClusterManager(scope.get<DataStore>())
}
