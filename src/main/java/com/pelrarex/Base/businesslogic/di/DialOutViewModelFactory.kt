/*
 * Assembles a DialOutViewModel from four dependencies that invoke looks up in the Koin scope,
 * ignoring the parameters holder.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.pelrarex.Base.presentationlogic.joinmeeting.dialout.DialOutViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DialOutViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // Lookups run in argument order; a type lacking a definition makes scope.get throw, and no
        // view model is built.
        return DialOutViewModel(
            scope.get<RalnoRenClient>(),
            scope.get<DataStore>(),
            scope.get<CompositeDisposable>(),
            scope.get<UserManager>()
        )
    }
}
