@file:JvmName("InMeetingModuleKt")

package com.pelrarex.Base.businesslogic.di

import com.rensatia.ui.util.gesture.GestureManager
import com.ralnoren.core.businesslogic.proximity.AudioDeviceProximityManager
import com.pelrarex.Base.businesslogic.meeting.audio.AudioDumpManager
import com.pelrarex.Base.businesslogic.meeting.camera.CameraUIManager
import com.pelrarex.Base.businesslogic.meeting.contentshare.MeetingContentShareManager
import com.pelrarex.Base.businesslogic.meeting.mic.MicUIManager
import com.pelrarex.Base.businesslogic.meeting.polls.MeetingPollsViewManager
import com.pelrarex.Base.businesslogic.meeting.TelephonyMuteManager
import com.pelrarex.Base.presentationlogic.meeting.lifecycle.ApplicationBackgroundManager
import com.pelrarex.Base.presentationlogic.meeting.lifecycle.PortalMeetingBackgroundManager
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.deviceModel
import com.rensatia.inmeeting.telecom.TelephonyStateManager
import com.rensatia.inmeeting.telecom.statemanager.DefaultTelephonyStateManager
import com.rensatia.inmeeting.telecom.statemanager.PortalTelephonyStateManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.pelrarex.Base.presentationlogic.meeting.chat.ChatNavigator
import com.pelrarex.Base.presentationlogic.meeting.contentshare.FloatingViewTouchHandler
import com.pelrarex.Base.presentationlogic.meeting.moderator.ModeratorActionNavigator
import com.pelrarex.Base.presentationlogic.meeting.transfermeeting.TransferMeetingUtil
import com.pelrarex.Base.presentationlogic.notification.OnGoingNotificationsManager
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.scopedOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

// Builds the in-meeting definitions inside a scope named after the given scope name;
// every constructor argument is resolved from that scope.
val inMeetingModule: (String) -> Module = { scopeName ->
    module {
        // These definitions are found only through a scope created with this qualifier, not from
        // the root.
        scope(named(scopeName)) {
            // These give a new instance on every lookup, so nothing is kept between requests.
            factoryOf(::FloatingViewTouchHandler)
            factoryOf(::TransferMeetingUtil)

            // Each of these is created once per open scope and shared by everything resolving from
            // that scope. Closing the scope drops them, and a new scope builds fresh ones.
            scopedOf(::ChatNavigator)
            scopedOf(::ModeratorActionNavigator)
            scopedOf(::MeetingContentShareManager)
            scopedOf(::AudioDeviceProximityManager)
            scopedOf(::AudioDumpManager)
            scopedOf(::MicUIManager)
            scopedOf(::OnGoingNotificationsManager)
            scopedOf(::CameraUIManager)
            scopedOf(::MeetingPollsViewManager)
            scopedOf(::TelephonyMuteManager)
            // Disposed by MeetingScopeManager when the meeting ends, with everything added to it.
            scoped { CompositeDisposable() }
            // The portal device ends a meeting left in the background; other devices only turn
            // the camera off while in the background.
            scoped<ApplicationBackgroundManager> {
                if (deviceModel is DeviceModel.Portal) {
                    PortalMeetingBackgroundManager(get(), get(), get(), get(), get())
                } else {
                    ApplicationBackgroundManager(get(), get(), get(), get())
                }
            }
            // The phone's call state, read by the audio device and PSTN screens of the meeting.
            scoped<TelephonyStateManager> {
                if (deviceModel is DeviceModel.Portal) PortalTelephonyStateManager() else DefaultTelephonyStateManager(get())
            }
        }
    }
}
