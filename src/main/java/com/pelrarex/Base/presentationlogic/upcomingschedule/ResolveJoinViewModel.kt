/*
 * Resolves a JoinViewModel from the ViewModelStore of an owner the caller chooses, building it
 * through the fragment's Koin scope on first use, while later calls against the same store get the
 * existing instance back.
 */
package com.pelrarex.Base.presentationlogic.upcomingschedule

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.pelrarex.Base.presentationlogic.joinmeeting.JoinViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ResolveJoinViewModel(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<JoinViewModel> {
    override fun invoke(): JoinViewModel {
        // The owner supplier is invoked on each call, so the store reflects the owner at call
        // time.
        val viewModelStore = owner().viewModelStore
        // Extras from the caller take precedence over the fragment's defaults.
        val extras =
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            JoinViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
    }
}
