/*
 * Creates a DialInViewModel for Koin from a CompositeDisposable and a UserManager resolved in the
 * supplied scope; no RalnoRenClient is needed here.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.ralnoren.core.businesslogic.login.UserManager
import com.pelrarex.Base.presentationlogic.joinmeeting.dialin.DialInViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DialInViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * CompositeDisposable comes first here, ahead of UserManager, to follow this constructor's
     * parameter order.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // The providers in the Koin modules will be injected automatically through the scope
        return DialInViewModel(scope.get<CompositeDisposable>(), scope.get<UserManager>())
    }
}
