/*
 * Creates a ViewBoardsViewModel for Koin from the client, the CollabWebViewSettings and a
 * disposable container in the scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.collabboard.web.CollabWebViewSettings
import com.pelrarex.Base.presentationlogic.meeting.collabboard.web.ViewBoardsViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ViewBoardsViewModelCreator : Lambda<ViewModel>(2), Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        // It takes the same three dependency types in the same order as
        // CollabBoardViewModelCreator, so both board view models resolve the same
        // CollabWebViewSettings binding.
        return ViewBoardsViewModel(
            scope.get(RalnoRenClient::class, null, null),
            scope.get(CollabWebViewSettings::class, null, null),
            scope.get(CompositeDisposable::class, null, null)
        )
    }
}
