/*
 * Pairs a Koin scope for the in-meeting notification with a foreground service.
 * initialiseMeetingNotification loads the module, creates the scope under a fixed id, then starts
 * the service; deInitialiseMeetingNotification reverses this, stopping the service, closing the
 * scope and unloading the same module list. Portal devices skip the service both ways.
 */
package com.pelrarex.Base.businesslogic.di

import android.content.Context
import android.content.Intent

import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.getDeviceModel
import com.pelrarex.Base.presentationlogic.meeting.service.MeetingForegroundService

import org.koin.core.component.KoinComponent
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

import timber.log.Timber

class ExtendedMeetingScopeManager(private val context: Context) : KoinComponent {

    private var meetingScope: Scope? = null
    /**
     * Holds the exact list passed to loadModules so those same instances are unloaded; being
     * lateinit, de-initialising before any initialise throws.
     */
    private lateinit var currentModules: List<Module>

    fun deInitialiseMeetingNotification() {
        if (getDeviceModel() != DeviceModel.Portal) {
            val intent = Intent(context, MeetingForegroundService::class.java)
            context.stopService(intent)
        }

        meetingScope?.also {
            Timber.tag("MeetingNotificationScopeManager").i("closing in meeting notification scope")
            it.close()
        }
        // Cleared so a repeated de-initialise skips closing an already closed scope.
        meetingScope = null

        getKoin().unloadModules(currentModules)
    }

    fun initialiseMeetingNotification() {
        Timber.tag("MeetingNotificationScopeManager").i("creating in meeting notification scope")
        currentModules = listOf(extendedMeetingModule(EXTENDED_MEETING_APP_SCOPE_NAME))
        getKoin().loadModules(currentModules)
        meetingScope = getKoin().createScope(EXTENDED_MEETING_APP_SCOPE_ID, named(EXTENDED_MEETING_APP_SCOPE_NAME))

        if (getDeviceModel() != DeviceModel.Portal) {
            val intent = Intent(context, MeetingForegroundService::class.java)
            context.startForegroundService(intent)
        }
    }
}
