/*
 * Builds a PrivateChatViewModel from a client, scheduler, time utility and disposable container
 * resolved from a Koin scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.utils.TimeUtil
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.meeting.chat.privatechat.PrivateChatViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PrivateChatViewModelFactory : Function2<Scope, ParametersHolder, ViewModel>{
    /**
     * The scheduler comes before TimeUtil here, the reverse of the chat member factory, since each
     * argument list follows its own view model's constructor.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        PrivateChatViewModel(
            scope.get<RalnoRenClient>(),
            scope.get<BjnScheduler>(),
            scope.get<TimeUtil>(),
            scope.get<CompositeDisposable>()
        )
}
