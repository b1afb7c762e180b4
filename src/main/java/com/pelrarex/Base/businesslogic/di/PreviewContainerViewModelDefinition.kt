package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager
import com.pelrarex.Base.presentationlogic.base.PreviewContainerViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for PreviewContainerViewModel. Unlike most siblings it needs no RalnoRenClient,
 * only a disposable and the module UI events manager.
 */
class PreviewContainerViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val compositeDisposable: CompositeDisposable = scope.get(CompositeDisposable::class)
        val moduleUIEventsManager: ModuleUIEventsManager = scope.get(ModuleUIEventsManager::class)
        // The disposable comes first in this constructor.
        return PreviewContainerViewModel(compositeDisposable, moduleUIEventsManager)
    }
}
