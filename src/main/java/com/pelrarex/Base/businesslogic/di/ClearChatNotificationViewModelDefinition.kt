/*
 * Builds a ClearChatNotificationViewModel by resolving a RalnoRenClient and a CompositeDisposable
 * from the Koin scope it is given. The parameters holder is ignored, so every call returns a new
 * instance wired only from scope-registered objects.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.chat.ClearChatNotificationViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ClearChatNotificationViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val ralnoRenClient: RalnoRenClient = scope.get(RalnoRenClient::class)
        val compositeDisposable: CompositeDisposable = scope.get(CompositeDisposable::class)
        // The client goes first and the disposable second, matching the order the constructor is
        // called with here.
        return ClearChatNotificationViewModel(ralnoRenClient, compositeDisposable)
    }
}
