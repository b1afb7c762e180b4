package com.pelrarex.Base.businesslogic.di

import com.pelrarex.Base.presentationlogic.notification.OnGoingNotificationsManager
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.meeting.MeetingViewUIStateManager
import org.koin.core.module.Module
import org.koin.core.qualifier.named

/**
 * Declarations of the extended meeting module: one MeetingViewUIStateManager per scope named
 * [scopeName], so the meeting view state lives as long as that scope.
 */
class ExtendedMeetingModuleDefinition(private val scopeName: String) : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.scope(named(scopeName)) {
            scoped { MeetingViewUIStateManager() }
            // The meeting's foreground service and the waiting room read the ongoing notification here.
            scoped { OnGoingNotificationsManager(get(), get()) }
        }
    }
}
