/*
 * Creates a MeetingPIPContainerViewModel for Koin from the client, the PIPManager and a disposable
 * container resolved from the scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.pip.PIPManager
import com.pelrarex.Base.presentationlogic.meeting.media.pip.MeetingPIPContainerViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MeetingPIPContainerViewModelCreator : Lambda<ViewModel>(2), Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        // Dependencies are fetched eagerly when invoke runs, so a missing PIPManager binding shows
        // up as a failure while the view model is being created rather than later.
        return MeetingPIPContainerViewModel(
            scope.get(RalnoRenClient::class, null, null),
            scope.get(PIPManager::class, null, null),
            scope.get(CompositeDisposable::class, null, null)
        )
    }
}
