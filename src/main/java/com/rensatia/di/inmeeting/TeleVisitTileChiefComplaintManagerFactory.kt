/*
 * Supplies a TeleVisitTileChiefComplaintManager built from the scope's HealthConcernsManager,
 * DesManager, scheduler and CompositeDisposable. It matches the private-chat chief-complaint
 * factory except that a DesManager takes the place of the PrivateChatManager.
 */
package com.rensatia.di.inmeeting

import com.rensatia.inmeeting.telehealth.HealthConcernsManager
import com.rensatia.inmeeting.telehealth.chiefcomplaint.TeleVisitTileChiefComplaintManager
import com.rensatia.inmeeting.telehealth.des.DesManager
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class TeleVisitTileChiefComplaintManagerFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Parameters are ignored, and a missing definition for any of the four types makes Koin throw.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        TeleVisitTileChiefComplaintManager(
            healthConcernsManager = scope.get<HealthConcernsManager>(),
            compositeDisposable = scope.get<CompositeDisposable>(),
            desManager = scope.get<DesManager>(),
            bjnScheduler = scope.get<BjnScheduler>(),
        )
}
