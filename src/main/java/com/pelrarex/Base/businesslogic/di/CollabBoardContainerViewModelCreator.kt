/*
 * Creates a CollabBoardContainerViewModel for Koin from the client, disposable container and
 * analytics manager found in the resolving scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.rensatia.analytics.AnalyticsManager
import com.pelrarex.Base.presentationlogic.meeting.collabboard.CollabBoardContainerViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CollabBoardContainerViewModelCreator : Lambda<ViewModel>(2), Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        // The analytics manager is passed third, after the disposable container, matching this
        // constructor's parameter order.
        return CollabBoardContainerViewModel(
            scope.get(RalnoRenClient::class, null, null),
            scope.get(CompositeDisposable::class, null, null),
            scope.get(AnalyticsManager::class, null, null)
        )
    }
}
