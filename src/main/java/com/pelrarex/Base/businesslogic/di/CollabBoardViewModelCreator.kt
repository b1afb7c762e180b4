/*
 * Creates a CollabBoardViewModel for Koin, combining the client, the collaboration board's
 * web-view settings and a disposable container taken from the scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.collabboard.web.CollabBoardViewModel
import com.pelrarex.Base.presentationlogic.meeting.collabboard.web.CollabWebViewSettings
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CollabBoardViewModelCreator : Lambda<ViewModel>(2), Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        // A new view model is constructed on every invoke; whether the injected objects are shared
        // between view models depends on how they are bound in the scope.
        return CollabBoardViewModel(
            scope.get(RalnoRenClient::class, null, null),
            scope.get(CollabWebViewSettings::class, null, null),
            scope.get(CompositeDisposable::class, null, null)
        )
    }
}
