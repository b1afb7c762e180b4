package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.chat.ChatViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition. ChatViewModel gets the scope's RalnoRenClient and disposable, and the
 * parameters holder is never read.
 */
class ChatViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        val bjnClient = scope.get<RalnoRenClient>()
        val disposable = scope.get<CompositeDisposable>()
        return ChatViewModel(bjnClient, disposable)
    }
}
