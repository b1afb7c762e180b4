/*
 * Supplies a BrandSplashViewModel through Koin when invoked, reading the ViewModelStore from
 * ownerProducer at each call and resolving in the fragment's Koin scope with the given qualifier
 * and parameters.
 */
package com.pelrarex.Base.presentationlogic.upcomingschedule

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.pelrarex.Base.presentationlogic.brandsplash.BrandSplashViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolve for [BrandSplashViewModel] needs an instance of [Fragment]. Scope and ViewModel will be
 * tied to given fragment
 */
internal class UpcomingSchedulesFragmentLambda6(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> BrandSplashViewModel {
    /**
     * Uses extrasProducer's extras when present, otherwise the fragment's defaults, with no key.
     * The extras and parameters matter only when the store holds no instance yet.
     */
    override fun invoke(): BrandSplashViewModel = resolveViewModel(
        BrandSplashViewModel::class,
        ownerProducer().viewModelStore,
        null,
        extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier,
        fragment.getKoinScope(),
        parameters,
    )
}
