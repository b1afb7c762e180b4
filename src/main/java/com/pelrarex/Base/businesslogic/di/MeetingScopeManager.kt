/*
 * Manages the lifetime of a Koin scope that holds in-meeting dependencies. initialiseMeeting
 * builds the modules and asks MeetingUIManager to load its UI module. In that callback it loads
 * the modules, opens the scope and resolves a few managers early, then notifies the caller.
 * deInitialiseMeeting reverses this: it tears down selected scoped objects, closes the scope,
 * unloads the modules and then the UI module. meetingScope is the shared state that shows whether
 * a meeting scope exists.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.inmeeting.meetingtransfer.MeetingRejoinPreference
import com.rensatia.ui.di.inmeeting.MeetingUIManager
import com.ralnoren.core.businesslogic.proximity.AudioDeviceProximityManager
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.deviceModel
import com.pelrarex.Base.businesslogic.meeting.TelephonyMuteManager
import com.pelrarex.Base.businesslogic.meeting.audio.AudioDumpManager
import com.pelrarex.Base.presentationlogic.meeting.lifecycle.ApplicationBackgroundManager

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.component.KoinComponent
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

import timber.log.Timber

class MeetingScopeManager(
    private val meetingUIManager: MeetingUIManager
) : KoinComponent {
    var meetingScope: Scope? = null
        private set

    /**
     * Kept so that the same module instances loaded at start can be unloaded at teardown.
     */
    private var modules: List<Module>? = null


    fun deInitialiseMeeting() {
        Timber.tag("MeetingScopeManager").i("End in meeting scope")
        val scope = meetingScope
        // This cleanup must run before the scope is closed below, because these objects are
        // resolved from the scope.
        scope?.get<CompositeDisposable>()?.dispose()
        scope?.get<AudioDumpManager>()?.deInit()
        scope?.get<TelephonyMuteManager>()?.deInitialize()
        meetingScope?.let {
            Timber.tag("MeetingScopeManager")
                .i("closing in meeting scope ")
            it.close()
        }
        meetingScope = null

        modules?.let {
            getKoin().unloadModules(it)
        }

        meetingUIManager.unloadMeetingUIModule()
    }

    fun initialiseMeeting(
        meetingRejoinPreference: MeetingRejoinPreference? = null,
        onInMeetingScopeCreated: () -> Unit
    ) {
        Timber.tag("MeetingScopeManager").i("Creating in meeting scope")

        modules = listOf(
            module {
                scope(named(IN_MEETING_APP_SCOPE_NAME)) {
                    Timber.d("MeetingScopeDefinition: $IN_MEETING_APP_SCOPE_NAME")
                    MeetingScopeDefinition(
                        meetingRejoinPreference = meetingRejoinPreference
                    )
                }
            },
            inMeetingModule(
                IN_MEETING_APP_SCOPE_NAME
            )
        )
        meetingUIManager.loadMeetingUIModule {
            modules?.let { getKoin().loadModules(it) }
            // If a scope with this id already exists, it is reused, because the id stays the same
            // for the whole process.
            meetingScope = getKoin().getOrCreateScope(IN_MEETING_APP_SCOPE_ID, named(IN_MEETING_APP_SCOPE_NAME))

            // Resolve these right away so they are created together with the scope
            meetingScope?.get<ApplicationBackgroundManager>()
            meetingScope?.get<TelephonyMuteManager>()
            // The proximity manager is created only on the Default device model.
            if (deviceModel is DeviceModel.Default) {
                meetingScope?.get<AudioDeviceProximityManager>()
            } else {
                Timber.tag("MeetingScopeManager").i("DeviceModel Portal is not enabled.")
            }
            // Called last, so the caller sees a meetingScope that is already populated.
            onInMeetingScopeCreated()
        }
    }

    fun isMeetingScopeCreated(): Boolean {
        return meetingScope != null
    }

    companion object
}
