/*
 * Creates a BJNTalkbackViewModel for Koin from a disposable container and the BJNTalkbackManager
 * found in the scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.pelrarex.Base.presentationlogic.talkback.BJNTalkbackManager
import com.pelrarex.Base.presentationlogic.talkback.BJNTalkbackViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TalkbackViewModelCreator : Lambda<ViewModel>(2), Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        // Unlike the other creators here, this one passes the disposable container first and the
        // manager second, matching this constructor's order.
        return BJNTalkbackViewModel(
            scope.get(CompositeDisposable::class, null, null),
            scope.get(BJNTalkbackManager::class, null, null)
        )
    }
}
