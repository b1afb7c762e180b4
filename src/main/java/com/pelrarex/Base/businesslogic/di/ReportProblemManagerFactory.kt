/*
 * Gathers a UserManager, the RalnoRenClient, a BjnScheduler and a CompositeDisposable from the
 * passed Koin scope and builds a ReportProblemManager from them; injection parameters are ignored.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.businesslogic.reportproblem.ReportProblemManager

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ReportProblemManagerFactory : Function2<Scope, ParametersHolder, ReportProblemManager> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ReportProblemManager {
        // Any lookup that cannot be resolved throws, so the manager is constructed only after all
        // four are found.
        val userManager = scope.get<UserManager>()
        val ralnoRenClient = scope.get<RalnoRenClient>()
        val scheduler = scope.get<BjnScheduler>()
        val disposables = scope.get<CompositeDisposable>()
        return ReportProblemManager(userManager, ralnoRenClient, scheduler, disposables)
    }
}
