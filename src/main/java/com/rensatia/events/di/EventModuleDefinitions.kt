/*
 * Factory objects in the (Scope, ParametersHolder) form that Koin definitions take. Each shown
 * factory resolves its constructor arguments from the given scope by type and ignores the
 * parameters.
 */
package com.rensatia.events.di

import com.rensatia.events.feedback.model.PreviousEventData
import com.rensatia.events.presenter.PresenterContainer
import com.rensatia.events.rolechange.EventRoleChangeManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definitions of the event module (EventModuleConfig). */
object EventContainerPresenterFactory : (Scope, ParametersHolder) -> EventContainer {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EventContainer = PresenterContainer(scope.get())
}

object EventContainerAttendeeFactory : (Scope, ParametersHolder) -> EventContainer {
    /**
     * The attendee container takes two scope-resolved arguments, while the presenter container
     * takes one.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): EventContainer = AttendeeContainer(scope.get(), scope.get())
}

/** One record of the last event, filled by EventContainerManager and read by the survey. */
object PreviousEventDataFactory : (Scope, ParametersHolder) -> PreviousEventData {
    /**
     * Each call builds a new, empty record.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PreviousEventData = PreviousEventData()
}

object EventRoleChangeFactory : (Scope, ParametersHolder) -> EventRoleChangeManager {
    /**
     * Four arguments are resolved by type, in constructor order.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): EventRoleChangeManager =
        EventRoleChangeManager(scope.get(), scope.get(), scope.get(), scope.get())
}

val eventJoinUtilsDefinition = EventJoinUtilsDefinition()
val eventFeedbackApiManagerDefinition = EventFeedbackApiManagerDefinition()
val eventFeedbackManagerDefinition = EventFeedbackManagerDefinition()
