/*
 * Koin definition that builds a BigSurUpgradeManager from the RalnoRenContext, a BjnScheduler, a
 * BigSurFilesCleaner and the DataStore, each fetched from the scope with no qualifier or
 * parameters.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenContext
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.upgrade.BigSurFilesCleaner
import com.ralnoren.core.businesslogic.upgrade.BigSurUpgradeManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BigSurUpgradeManagerFactory : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        // The context is fetched first and the rest inside the constructor call, in argument
        // order; a missing definition at any step throws and stops construction.
        val context = p1.get<RalnoRenContext>(RalnoRenContext::class, null, null)
        // Resolving BigSurFilesCleaner through BigSurFilesCleanerFactory also reads
        // RalnoRenContext, so both arguments depend on that definition.
        return BigSurUpgradeManager(context,
            p1.get<BjnScheduler>(BjnScheduler::class, null, null),
            p1.get<BigSurFilesCleaner>(BigSurFilesCleaner::class, null, null),
            p1.get<DataStore>(DataStore::class, null, null),
        )
    }

}
