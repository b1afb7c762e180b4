/*
 * Builds PreviewUtil for Koin from four dependencies resolved from the scope: the RalnoRenClient,
 * a BjnScheduler, a CompositeDisposable and the DataStore.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.util.PreviewUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PreviewUtilFactory : Function2<Scope, ParametersHolder, PreviewUtil> {
    /**
     * The scheduler comes from its own Koin binding, not from the client's bjnScheduler property,
     * and p2 is ignored.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): PreviewUtil =
        PreviewUtil(
            p1.get<RalnoRenClient>(),
            p1.get<BjnScheduler>(),
            p1.get<CompositeDisposable>(),
            p1.get<DataStore>()
        )
}
