/*
 * Registers the event feature's singletons into a Koin module supplied by the caller, so the
 * object can be passed wherever a module-building function is expected. Each single is built once,
 * on first request, and every get() in its lambda is resolved from the same container at that
 * moment. The two container definitions carry string qualifiers, so consumers must request them by
 * exactly those names.
 */
package com.rensatia.events.di

import com.rensatia.events.join.EventJoinErrorHandler
import com.rensatia.events.join.EventJoinManager
import com.rensatia.join.dialIn.EventDialInManager
import com.rensatia.events.network.manager.EventConfigurationApiManager
import com.rensatia.events.network.manager.EventJoinApiManager
import org.koin.core.module.Module
import org.koin.core.qualifier.named

object EventModuleConfig : (Module) -> Unit {

    override fun invoke(moduleDeclaration: Module) {
        moduleDeclaration.single(named("eventContainerPresenter"), definition = EventContainerPresenterFactory)
        moduleDeclaration.single(named("eventContainerAttendee"), definition = EventContainerAttendeeFactory)

        // Each get() is matched by type, so every constructor argument type must be registered in
        // some loaded module, or creation fails on first request.
        moduleDeclaration.single { EventContainerManager(get(), get(), get(), get()) }

        moduleDeclaration.single { EventJoinApiManager(get(), get()) }
        moduleDeclaration.single { EventConfigurationApiManager(get(), get(), get()) }
        moduleDeclaration.single { EventJoinErrorHandler(get()) }
        moduleDeclaration.single { EventJoinManager(get(), get(), get(), get(), get(), get(), get()) }
        moduleDeclaration.single { EventDialInManager(get()) }

        // These pass definition values instead of inline lambdas and carry no qualifier, so each
        // is keyed by its result type alone.
        moduleDeclaration.single(definition = eventJoinUtilsDefinition)
        moduleDeclaration.single(definition = PreviousEventDataFactory)
        moduleDeclaration.single(definition = eventFeedbackApiManagerDefinition)
        moduleDeclaration.single(definition = eventFeedbackManagerDefinition)
        moduleDeclaration.single(definition = EventRoleChangeFactory)
    }
}
