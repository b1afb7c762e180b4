/*
 * Produces a new MeetingModeActionViewModel on each call from a RalnoRenClient and a
 * CompositeDisposable looked up in the Koin scope passed to invoke.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.media.meetingmodecontrols.MeetingModeActionViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MeetingModeActionViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Parameters given at resolution time are not used. A missing definition for either type makes
     * Koin's get throw.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val ralnoRenClient: RalnoRenClient = scope.get(RalnoRenClient::class)
        val compositeDisposable : CompositeDisposable = scope.get(CompositeDisposable::class)
        return MeetingModeActionViewModel(ralnoRenClient, compositeDisposable)
    }
}
