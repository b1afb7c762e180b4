/*
 * Creates an AudioFocusManagerViewModel from two dependencies that invoke resolves out of the Koin
 * scope it is given.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.audio.AudioFocusManagerViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AudioFocusManagerViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // Params goes unused, and each call constructs a new view model instance.
        return AudioFocusManagerViewModel(scope.get<RalnoRenClient>(), scope.get<CompositeDisposable>())
    }
}
