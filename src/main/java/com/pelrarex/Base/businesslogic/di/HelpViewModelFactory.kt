package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.pelrarex.Base.presentationlogic.settings.help.HelpViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class HelpViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // Unlike most sibling factories, this one needs DataStore instead of RalnoRenClient.
        // Params stays unused.
        return HelpViewModel(scope.get<DataStore>(), scope.get<CompositeDisposable>())
    }
}
