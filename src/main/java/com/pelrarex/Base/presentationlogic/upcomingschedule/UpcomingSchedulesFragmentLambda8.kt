/*
 * Supplies a PSTNViewModel through Koin when invoked, taking the ViewModelStore from ownerProducer
 * and resolving in the fragment's Koin scope with the given qualifier and parameters.
 */
package com.pelrarex.Base.presentationlogic.upcomingschedule

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.pelrarex.Base.presentationlogic.joinmeeting.PSTNViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolve for [PSTNViewModel] needs an instance of [Fragment]. Scope and ViewModel will be
 * tied to given fragment
 */
internal class UpcomingSchedulesFragmentLambda8(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> PSTNViewModel {
    /**
     * Extras come from extrasProducer, or from the fragment's defaults when it is null, and no key
     * is given. An existing instance in the store wins.
     */
    override fun invoke(): PSTNViewModel = resolveViewModel(
        PSTNViewModel::class,
        ownerProducer().viewModelStore,
        null,
        extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier,
        fragment.getKoinScope(),
        parameters,
    )
}
