/*
 * Builds a PubNubManager from the scope's PubNubSubscribeCallback and CompositeDisposable and
 * ignores runtime parameters.
 */
package com.rensatia.di.inmeeting

import com.rensatia.pubnub.PubNubManager
import com.rensatia.pubnub.PubNubSubscribeCallback

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PubNubManagerFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Koin throws if either dependency is not defined in the scope, and then no manager is
     * created.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        PubNubManager(
            callback = scope.get<PubNubSubscribeCallback>(),
            compositeDisposable = scope.get<CompositeDisposable>(),
        )
}
