/*
 * Supplies Koin with a CommuteModeViewModel built from a RalnoRenClient and a CompositeDisposable
 * taken from the calling scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.media.commute.CommuteModeViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CommuteModeViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // Arguments are positional, so their order must match the CommuteModeViewModel
        // constructor; params is not read.
        return CommuteModeViewModel(scope.get<RalnoRenClient>(), scope.get<CompositeDisposable>())
    }
}
