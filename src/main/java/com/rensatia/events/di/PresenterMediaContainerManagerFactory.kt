/*
 * Builds a PresenterMediaContainerManager on each call from ten dependencies resolved from the
 * given Koin scope. Three of them, EnterEventManager, PresenterMediaContainer and
 * PresenterStateManager, have factories in this package. Resolving them through those factories
 * can in turn require EventInstanceManager, the socket manager and EventStateManager.
 */
package com.rensatia.events.di

import com.rensatia.RalnoRenContext
import com.rensatia.events.inevent.EnterEventManager
import com.rensatia.events.inevent.EventSession
import com.rensatia.events.join.EventJoinInformation
import com.rensatia.events.presenter.PresenterMediaContainer
import com.rensatia.events.presenter.PresenterMediaContainerManager
import com.rensatia.events.presenter.PresenterStateManager
import com.rensatia.network.manager.JoinApiManager
import com.rensatia.utils.AndroidDependencyManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PresenterMediaContainerManagerFactory : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any = with(scope) {
        // Arguments follow the constructor's parameter order; a failure to resolve any dependency,
        // including one deeper in the chain, makes get throw here.
        PresenterMediaContainerManager(
            get<EventSession>(),
            get<JoinApiManager>(),
            get<EventJoinInformation>(),
            get<RalnoRenContext>(),
            get<EnterEventManager>(),
            get<PresenterMediaContainer>(),
            get<BjnScheduler>(),
            get<CompositeDisposable>(),
            get<PresenterStateManager>(),
            get<AndroidDependencyManager>()
        )
    }
}
