/*
 * Builds a TransferMeetingViewModel from an Android Context, a client and a disposable container
 * resolved from a Koin scope.
 */
package com.pelrarex.Base.businesslogic.di

import android.content.Context

import androidx.lifecycle.ViewModel

import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.transfermeeting.TransferMeetingViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TransferMeetingViewModelFactory : Function2<Scope, ParametersHolder, ViewModel>{
    /**
     * The Context is whatever the scope binds for that type, and this factory does not choose
     * between an application and an activity context.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        TransferMeetingViewModel(
            scope.get<Context>(),
            scope.get<RalnoRenClient>(),
            scope.get<CompositeDisposable>()
        )
}
