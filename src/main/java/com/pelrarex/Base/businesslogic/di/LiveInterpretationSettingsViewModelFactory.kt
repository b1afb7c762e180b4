package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.liveinterpretation.settings.LiveInterpretationSettingsViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LiveInterpretationSettingsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // If RalnoRenClient or CompositeDisposable has no definition in this scope, the lookup
        // throws and the view model is never constructed.
        return LiveInterpretationSettingsViewModel(scope.get<RalnoRenClient>(), scope.get<CompositeDisposable>())
    }
}
