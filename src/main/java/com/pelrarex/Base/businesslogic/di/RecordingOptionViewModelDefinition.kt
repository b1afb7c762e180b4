/*
 * Builds a fresh RecordingOptionViewModel per call, passing it a client and a disposable container
 * resolved through the supplied Koin scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.recording.RecordingOptionViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RecordingOptionViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Call-time parameters are ignored. The client is passed first and the disposable second, the
     * same order most sibling definitions use.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val ralnoRenClient: RalnoRenClient = scope.get(RalnoRenClient::class)
        val compositeDisposable : CompositeDisposable = scope.get(CompositeDisposable::class)
        return RecordingOptionViewModel(ralnoRenClient, compositeDisposable)
    }
}
