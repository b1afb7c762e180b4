/*
 * Builds the in-meeting container view model only when invoked, resolving its class through Koin
 * inside the view model store of whichever owner the supplied function returns. Definitions are
 * taken from the fragment's own Koin scope, so the store owner and the scope can differ.
 */
package com.pelrarex.Base.presentationlogic.meeting.selfviewcontainer.containerfragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class InMeetingContainerViewModelInitializer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> InMeetingContainerViewModel {
    /**
     * The owner and extras are read at call time, so the fragment must be attached by then; with
     * no extras producer, the fragment's default creation extras are used.
     */
    override fun invoke(): InMeetingContainerViewModel =
        resolveViewModel(
            InMeetingContainerViewModel::class,
            owner().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
}
