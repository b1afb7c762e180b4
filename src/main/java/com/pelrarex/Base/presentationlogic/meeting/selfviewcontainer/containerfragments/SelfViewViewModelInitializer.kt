/*
 * Builds the self-view view model only when invoked, resolving it through Koin in the store of a
 * caller-chosen owner while taking definitions from the fragment's scope. The store owner and the
 * Koin scope can differ.
 */
package com.pelrarex.Base.presentationlogic.meeting.selfviewcontainer.containerfragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Resolves the view model in the store of [owner], falling back to the fragment's default extras. */
private class SelfViewViewModelInitializer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> SelfViewViewModel {
    /**
     * Owner and extras are produced at call time, so the fragment must already be attached when
     * this runs.
     */
    override fun invoke(): SelfViewViewModel =
        resolveViewModel(
            SelfViewViewModel::class,
            owner().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
}
