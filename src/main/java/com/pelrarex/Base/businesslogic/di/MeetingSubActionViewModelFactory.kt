/*
 * Creates a MeetingSubActionViewModel from a RalnoRenClient and a CompositeDisposable, both
 * resolved from the Koin scope passed to invoke.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.subaction.MeetingSubActionViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MeetingSubActionViewModelFactory :
    Function2<Scope, ParametersHolder, MeetingSubActionViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): MeetingSubActionViewModel {
        // The client is held in a local named bjn and passed first, matching the constructor's
        // parameter order.
        val bjn = scope.get<RalnoRenClient>()
        val disposableComposite = scope.get<CompositeDisposable>()
        return MeetingSubActionViewModel(bjn, disposableComposite)
    }
}
