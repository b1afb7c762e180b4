/*
 * Builds a ReportProblemViewModel from six dependencies resolved by type from a Koin scope: user
 * manager, report problem manager, disposable container, data store, client and time utility.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.utils.TimeUtil
import com.pelrarex.Base.businesslogic.reportproblem.ReportProblemManager
import com.pelrarex.Base.presentationlogic.settings.reportproblem.ReportProblemViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ReportProblemViewModelFactory : Function2<Scope, ParametersHolder, ViewModel>{
    /**
     * Each dependency is looked up separately by its type, so the order of these get calls only
     * decides which constructor parameter receives each value.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        ReportProblemViewModel(
            scope.get<UserManager>(),
            scope.get<ReportProblemManager>(),
            scope.get<CompositeDisposable>(),
            scope.get<DataStore>(),
            scope.get<RalnoRenClient>(),
            scope.get<TimeUtil>()
        )
}
