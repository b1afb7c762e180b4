/*
 * Koin definition that builds a HealthConcernsManager from three scope-resolved dependencies; the
 * parameters holder is unused.
 */
package com.rensatia.di

import com.rensatia.inmeeting.telehealth.HealthConcernsManager
import com.rensatia.meeting.MeetingStateManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class HealthConcernsManagerSingle : (Scope, ParametersHolder) -> HealthConcernsManager {
    override fun invoke(scope: Scope, holder: ParametersHolder): HealthConcernsManager {
        val bjnScheduler = scope.get<BjnScheduler>()
        val meetingStateManager = scope.get<MeetingStateManager>()
        // The CompositeDisposable is taken from the scope rather than created here, so its
        // lifetime follows whichever definition supplies it.
        val compositeDisposable = scope.get<CompositeDisposable>()

        return HealthConcernsManager(bjnScheduler, meetingStateManager, compositeDisposable)
    }
}
