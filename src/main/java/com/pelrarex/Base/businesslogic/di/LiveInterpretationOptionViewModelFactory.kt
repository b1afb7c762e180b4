package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.liveinterpretation.option.LiveInterpretationOptionViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves the same two types as the settings and live interpretation factories: RalnoRenClient
 * and CompositeDisposable.
 */
class LiveInterpretationOptionViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        return LiveInterpretationOptionViewModel(scope.get<RalnoRenClient>(), scope.get<CompositeDisposable>())
    }
}
