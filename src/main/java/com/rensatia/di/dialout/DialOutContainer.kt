/*
 * Owns the Koin scope for one dial-out web socket session. createDialOutSocket loads a module that
 * declares the named scope, together with the scoped dial-out modules, into the global Koin app.
 * It then opens the scope under a fixed ID, connects its WebSocketManager and passes the scope to
 * the callback. destroyDialOutSocket disconnects the socket, cancels the coroutine scope, disposes
 * Rx subscriptions, closes the scope and unloads the same modules. Because the ID is constant,
 * each create must be followed by a destroy before the next create.
 */
package com.rensatia.di.dialout

import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.socket.WebSocketManager
import com.rensatia.join.dialout.model.DialOutData
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import timber.log.Timber
import java.util.concurrent.CancellationException

class DialOutContainer(val dialOutData: DialOutData) {

    /**
     * Kept so that destroy unloads exactly the modules that create loaded.
     */
    private var koinModules: List<Module>? = null
    var dialOutScope: Scope? = null

    internal fun createDialOutSocket(onDialOutScopeCreated: (Scope) -> Unit) {

        val dependencies = listOf(
            module(createdAtStart = false) {
                scope(named(SCOPE_NAME), DialOutScopeDefinition(this@DialOutContainer))
            },
            dialOutModules(SCOPE_NAME, SCOPE_ID)
        )

        koinModules = dependencies
        RalnoRenClient.koinApp.modules(dependencies)

        dialOutScope = RalnoRenClient.koinApp.koin.createScope(SCOPE_ID, named(SCOPE_NAME))
        // The socket connects before the callback runs, so the callback receives a scope whose
        // socket is already connecting.
        dialOutScope?.get<WebSocketManager>()?.connect()
        onDialOutScopeCreated(dialOutScope!!)
        Timber.tag("DialOutContainer").i("DialOut Scope Created")
    }

    internal fun destroyDialOutSocket() {
        dialOutScope?.get<WebSocketManager>()?.disconnect()
        dialOutScope?.get<CoroutineScope>()?.cancel(CancellationException("Dial out web socket scope Closed"))
        dialOutScope?.get<CompositeDisposable>()?.dispose()
        dialOutScope?.close()
        // Cleared after closing, so a second destroy call finds nothing and does no work.
        dialOutScope = null

        koinModules?.let {
            RalnoRenClient.koinApp.koin.unloadModules(it)
        }
        koinModules = null
    }

    companion object {
        private const val SCOPE_NAME = "dialOutScope"
        private const val SCOPE_ID = "dialOutScopeId"
    }
}
