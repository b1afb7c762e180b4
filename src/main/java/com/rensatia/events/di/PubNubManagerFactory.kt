/*
 * Builds a PubNubManager for Koin from the PubNubSubscribeCallback and CompositeDisposable
 * resolved in the calling scope, so both must be defined there before this factory runs.
 */
package com.rensatia.events.di

import com.rensatia.pubnub.PubNubManager
import com.rensatia.pubnub.PubNubSubscribeCallback
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PubNubManagerFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        return PubNubManager(
            scope.get(PubNubSubscribeCallback::class),
            scope.get(CompositeDisposable::class))
    }
}
