package com.rensatia.di.dialout

import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.socket.WebSocketManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.module.Module
import org.koin.core.module.dsl.scopedOf
import org.koin.core.qualifier.named

/**
 * The dial-out scope's definitions: the socket that follows the live meeting state and what it
 * needs. DialOutContainer.destroyDialOutSocket disposes the disposable and cancels the coroutine
 * scope registered here.
 */
internal class DialOutModuleDeclaration(private val scopeName: String, scopeId: String) : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.scope(named(scopeName)) {
            scoped { CompositeDisposable() }
            scoped<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
            scoped(definition = WebSocketUtilitiesFactory())
            scoped { WebSocketManager(get(), com.rensatia.di.createWebSocketOkHttpClient(get()), get()) }
            scopedOf(::MeetingSession)
            scoped(definition = LiveMeetingUtilitiesFactory())
            scoped(definition = MeetingApiManagerFactory())
            scoped(definition = LiveMeetingManagerFactory())
        }
    }
}
