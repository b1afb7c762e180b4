/*
 * Creates a VideoContainerViewModel for Koin from the client and the disposable container held by
 * the resolving scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.container.VideoContainerViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class VideoContainerViewModelCreator : Lambda<ViewModel>(2), Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        // Both arguments come from unqualified lookups, so if the scope binds either type only
        // under a qualifier, this call fails.
        return VideoContainerViewModel(
            scope.get(RalnoRenClient::class, null, null),
            scope.get(CompositeDisposable::class, null, null)
        )
    }
}
