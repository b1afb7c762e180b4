/*
 * Builds a PublicChatViewModel for Koin from four dependencies resolved in the calling scope;
 * params is unused.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.utils.TimeUtil
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.meeting.chat.publicchat.PublicChatViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PublicChatViewModelFactory : Function2<Scope, ParametersHolder, ViewModel>{
    /**
     * The inferred return type PublicChatViewModel narrows Function2's ViewModel result, which
     * Kotlin permits; explicit type arguments turn a changed constructor parameter type into a
     * compile error here.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        PublicChatViewModel(
            scope.get<RalnoRenClient>(),
            scope.get<TimeUtil>(),
            scope.get<BjnScheduler>(),
            scope.get<CompositeDisposable>()
        )
}
