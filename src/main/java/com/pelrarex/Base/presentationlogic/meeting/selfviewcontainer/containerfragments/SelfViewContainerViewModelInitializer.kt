/*
 * Builds the self-view container view model only when invoked, pairing a caller-chosen store owner
 * with the fragment's own Koin scope. The model can therefore sit in a store other than the
 * fragment's, for example the host activity's, while its definition is still resolved from the
 * fragment's scope.
 */
package com.pelrarex.Base.presentationlogic.meeting.selfviewcontainer.containerfragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.pelrarex.Base.presentationlogic.meeting.selfviewcontainer.SelfViewContainerViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Resolves the view model in the store of [owner], falling back to the fragment's default extras. */
private class SelfViewContainerViewModelInitializer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> SelfViewContainerViewModel {
    /**
     * The owner function and extras producer are called anew on every invoke, so each must still
     * be valid whenever this runs, not only when it was built.
     */
    override fun invoke(): SelfViewContainerViewModel =
        resolveViewModel(
            SelfViewContainerViewModel::class,
            owner().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
}
