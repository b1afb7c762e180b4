package com.rensatia.events.di

import com.rensatia.RalnoRenClient
import com.rensatia.events.chat.ModeratorChatManager
import com.rensatia.events.chat.PublicChatManager
import com.rensatia.events.inevent.EventSession
import com.rensatia.events.network.manager.EventPromotionManager
import com.rensatia.events.socket.EventWebSocketManager
import com.rensatia.inmeeting.audio.PortalAudioDeviceSelector
import com.rensatia.utils.AndroidDependencyManager
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import timber.log.Timber

/**
 * Holds the Koin scope of one event (named [IN_EVENT_SCOPE_NAME], id [IN_EVENT_SCOPE_ID]) for one
 * role: the common in-event definitions plus the role's modules are loaded while the scope is
 * open, and the scope holds the event's [EventSession].
 */
abstract class EventContainer internal constructor(internal val androidDependencyManager: AndroidDependencyManager) {

    abstract val TAG: String

    /** Modules that define the role's objects in the event scope. */
    abstract val roleBasedModule: List<Module>

    abstract val portalAudioDeviceSelector: PortalAudioDeviceSelector?

    /** Null while no event is open. */
    var inEventScope: Scope? = null
        private set

    val eventModeratorChatManager: ModeratorChatManager?
        get() = inEventScope?.getOrNull()

    val eventPublicChatManager: PublicChatManager?
        get() = inEventScope?.getOrNull()

    internal val eventPromotionManager: EventPromotionManager?
        get() = inEventScope?.getOrNull()

    /** Resolves the objects the role needs right away; runs after the scope is open. */
    abstract fun createRoleBasedObjects()

    /** Stops the role's objects; runs before the scope is closed. */
    abstract fun destroyRoleBasedObjects()

    private val modules: List<Module>
        get() = listOf(inEventModule) + roleBasedModule

    fun createEventScope(eventSession: EventSession) {
        val koin = RalnoRenClient.koinApp.koin
        if (inEventScope != null) closeEventScope()
        Timber.tag(TAG).i("Creating event scope for event ${eventSession.eventId}")
        koin.loadModules(modules)
        inEventScope = koin.getOrCreateScope(IN_EVENT_SCOPE_ID, named(IN_EVENT_SCOPE_NAME)).apply {
            declare(eventSession)
            declare(eventSession.eventDetailsResponse)
            declare(eventSession.eventJoinInformation)
            // The event socket is opened with the scope, as the role's objects listen to it.
            get<EventWebSocketManager>().connect()
        }
        createRoleBasedObjects()
    }

    fun closeEventScope() {
        val scope = inEventScope ?: return
        Timber.tag(TAG).i("Closing event scope")
        try {
            destroyRoleBasedObjects()
        } finally {
            scope.close()
            inEventScope = null
            RalnoRenClient.koinApp.koin.unloadModules(modules)
        }
    }
}
