@file:JvmName("InEventModuleKt")

package com.pelrarex.Base.businesslogic.di

import com.pelrarex.Base.businesslogic.event.camera.EventCameraUIManager
import com.pelrarex.Base.businesslogic.event.mic.EventMicUIManager
import com.pelrarex.Base.presentationlogic.event.EventPresenterStateManager
import com.pelrarex.Base.presentationlogic.event.contentshare.EventContentShareManager
import com.pelrarex.Base.presentationlogic.event.settings.PollOrQnAUtil
import com.pelrarex.Base.presentationlogic.meeting.contentshare.FloatingViewTouchHandler
import com.pelrarex.Base.presentationlogic.meeting.lifecycle.ApplicationBackgroundManager
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.deviceModel
import com.rensatia.inmeeting.telecom.TelephonyStateManager
import com.rensatia.inmeeting.telecom.statemanager.DefaultTelephonyStateManager
import com.rensatia.inmeeting.telecom.statemanager.PortalTelephonyStateManager
import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val IN_EVENT_SCOPE = "InEventScope"
/** IN_EVENT_SCOPE is declared first, since a top-level const must be initialised before use; this gives "InEventScopeId". */
const val IN_EVENT_SCOPE_ID = IN_EVENT_SCOPE + "Id"
val inEventModule: Module = module {
    // Each scoped entry is created once per open scope and shared until that scope closes.
    scope(named(IN_EVENT_SCOPE)) {
        scoped { EventCameraUIManager(get(), get(), get()) }
        scoped { EventMicUIManager(get(), get(), get()) }
        scoped { EventContentShareManager(get(), get(), get(), get()) }
        scoped { EventPresenterStateManager(get(), get(), get()) }
        scoped { PollOrQnAUtil(get(), get()) }
        // A factory builds a new handler on every request inside the scope.
        factory { FloatingViewTouchHandler(get(), get(), get()) }
        // Disposed by EventScopeManager when the event ends, with everything added to it.
        scoped { CompositeDisposable() }
        scoped { ApplicationBackgroundManager(get(), get(), get(), get()) }
        // The phone's call state, read by the presenter's audio device screen (as in the meeting's scope).
        scoped<TelephonyStateManager> {
            if (deviceModel is DeviceModel.Portal) PortalTelephonyStateManager() else DefaultTelephonyStateManager(get())
        }
    }
}
