/*
 * Creates or retrieves a GlobalAppBarViewModel through Koin's view-model resolution when invoked,
 * using the fragment's Koin scope and the view-model store of an owner the caller picks. Because
 * the store comes from the owner supplier, passing an activity or a parent fragment as owner lets
 * several fragments that resolve from it share one instance.
 */
package com.pelrarex.Base.presentationlogic.upcomingschedule

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.ralnoren.ucaas.common.presentationlogic.homepagetopbar.GlobalAppBarViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ResolveGlobalAppBarViewModel(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<GlobalAppBarViewModel> {
    override fun invoke(): GlobalAppBarViewModel {
        // The owner supplier is called only here, at resolution time.
        val viewModelStore = owner().viewModelStore
        // Extras from the caller win, and otherwise the fragment's default creation extras are
        // used.
        val extras =
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            GlobalAppBarViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
    }
}
