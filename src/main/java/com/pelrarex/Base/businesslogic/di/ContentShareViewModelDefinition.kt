/*
 * Builds a ContentShareViewModel from a CompositeDisposable and a RalnoRenClient resolved through
 * Koin, and returns a new instance each time it is invoked.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.contentshare.ContentShareViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ContentShareViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val compositeDisposable: CompositeDisposable =
            scope.get(CompositeDisposable::class)
        val ralnoRenClient: RalnoRenClient = scope.get(RalnoRenClient::class)
        // Unlike the closed-caption definitions, this constructor takes the disposable first and
        // the client second.
        return ContentShareViewModel(compositeDisposable, ralnoRenClient)
    }
}
