/*
 * Builds a BaseDialogViewModel when Koin resolves it, taking the scheduler, window-info manager
 * and disposable container from the requesting scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogViewModel
import com.pelrarex.Base.presentationlogic.windowmanager.WindowInfoManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BaseDialogViewModelCreator : Lambda<ViewModel>(2), Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        // Each get names only a class, with no qualifier or parameters, so the scope must hold an
        // unqualified binding of each type or resolution fails.
        return BaseDialogViewModel(
            scope.get(BjnScheduler::class, null, null),
            scope.get(WindowInfoManager::class, null, null),
            scope.get(CompositeDisposable::class, null, null)
        )
    }
}
