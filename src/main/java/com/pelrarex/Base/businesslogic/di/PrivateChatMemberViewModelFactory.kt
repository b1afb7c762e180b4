/*
 * Builds a PrivateChatMemberViewModel from a client, time utility, scheduler and disposable
 * container resolved from a Koin scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.utils.TimeUtil
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.meeting.chat.privatechat.PrivateChatMemberViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PrivateChatMemberViewModelFactory : Function2<Scope, ParametersHolder, ViewModel>{
    /**
     * Scope.get throws when no definition matches a type, so a missing binding fails here instead
     * of yielding null; TimeUtil precedes the scheduler to match this constructor.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        PrivateChatMemberViewModel(
            scope.get<RalnoRenClient>(),
            scope.get<TimeUtil>(),
            scope.get<BjnScheduler>(),
            scope.get<CompositeDisposable>()
        )
}
