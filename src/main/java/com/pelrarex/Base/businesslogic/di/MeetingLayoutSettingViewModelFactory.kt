package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.settings.meetinglayout.MeetingLayoutSettingViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that needs only the client and a disposable. A scope without RalnoRenClient
 * throws before the view model is built.
 */
class MeetingLayoutSettingViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        val bjnClient = scope.get<RalnoRenClient>()
        val disposable = scope.get<CompositeDisposable>()
        return MeetingLayoutSettingViewModel(bjnClient, disposable)
    }
}
