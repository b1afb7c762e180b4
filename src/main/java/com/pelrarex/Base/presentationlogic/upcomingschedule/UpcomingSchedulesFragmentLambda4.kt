/*
 * Supplies an UpcomingSchedulesViewModel through Koin when invoked, taking the ViewModelStore from
 * ownerProducer and resolving in the fragment's Koin scope with the given qualifier and
 * parameters.
 */
package com.pelrarex.Base.presentationlogic.upcomingschedule

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolve for [UpcomingSchedulesViewModel] needs an instance of [Fragment]. Scope and ViewModel will be
 * tied to given fragment
 */
internal class UpcomingSchedulesFragmentLambda4(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> UpcomingSchedulesViewModel {
    /**
     * Extras come from extrasProducer when given, else from the fragment's defaults; no key is
     * passed. An instance already in the store is returned as is.
     */
    override fun invoke(): UpcomingSchedulesViewModel = resolveViewModel(
        UpcomingSchedulesViewModel::class,
        ownerProducer().viewModelStore,
        null,
        extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier,
        fragment.getKoinScope(),
        parameters,
    )
}
