/*
 * Supplies a PrivateChatChiefComplaintManager wired to the scope's HealthConcernsManager,
 * PrivateChatManager, scheduler and CompositeDisposable. The HealthConcernsManager goes into a
 * parameter named healthConcernsChatManager.
 */
package com.rensatia.di.inmeeting

import com.rensatia.inmeeting.chat.PrivateChatManager
import com.rensatia.inmeeting.telehealth.HealthConcernsManager
import com.rensatia.inmeeting.telehealth.chiefcomplaint.PrivateChatChiefComplaintManager
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PrivateChatChiefComplaintManagerFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The parameters holder is not read, so construction depends only on what the scope resolves.
     * A missing definition for any of the four types makes Koin throw.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        PrivateChatChiefComplaintManager(
            healthConcernsChatManager = scope.get<HealthConcernsManager>(),
            compositeDisposable = scope.get<CompositeDisposable>(),
            privateChatManager = scope.get<PrivateChatManager>(),
            bjnScheduler = scope.get<BjnScheduler>(),
        )
}
