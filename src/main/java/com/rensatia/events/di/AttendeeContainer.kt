/*
 * Builds and tears down the per-event objects for an attendee inside EventContainer's
 * inEventScope. createRoleBasedObjects first enters the event and resolves a fixed set of
 * managers. It then adds telecom and chat managers only for the features listed in the context's
 * supportedMeetingFeatures. destroyRoleBasedObjects disconnects the socket, stops the scope's
 * coroutines and Rx subscriptions, and releases the stream, captioning and telecom managers. It
 * does nothing when inEventScope is null, so it must run while the scope still exists.
 */
package com.rensatia.events.di

import com.rensatia.RalnoRenContext
import com.rensatia.events.analytics.IndigoPeriodicAnalytics
import com.rensatia.events.chat.ModeratorChatManager
import com.rensatia.events.chat.PublicChatManager
import com.rensatia.events.inevent.EnterEventManager
import com.rensatia.events.inevent.closedcaptioning.EventClosedCaptioningManager
import com.rensatia.events.inevent.watermark.EventWatermarkManager
import com.rensatia.events.socket.EventWebSocketManager
import com.rensatia.events.streammanager.ContentStreamManager
import com.rensatia.events.streammanager.PeopleStreamManager
import com.rensatia.events.streammanager.StreamingUrlProvider
import com.rensatia.events.streammanager.VideoShareStreamManager
import com.rensatia.events.telecom.EventTelecomManager
import com.rensatia.events.utils.EventKeyPressManager
import com.rensatia.inmeeting.audio.PortalAudioDeviceSelector
import com.rensatia.join.SupportedMeetingFeatures
import com.rensatia.utils.AndroidDependencyManager
import com.bjnclientcoreandroid.hasTelephony
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import org.koin.core.module.Module
import timber.log.Timber
import java.util.concurrent.CancellationException

class AttendeeContainer(
    private val ralnoRenContext: RalnoRenContext,
    androidDependencyManager: AndroidDependencyManager
) : EventContainer(androidDependencyManager) {

    override val TAG: String = "AttendeeContainer"

    /**
     * Always null for attendees, because this role supplies no portal audio device selector.
     */
    override val portalAudioDeviceSelector: PortalAudioDeviceSelector?
        get() = null

    /**
     * The attendee definitions are the only role-specific Koin module.
     */
    override val roleBasedModule: List<Module> = listOf(
        attendeeModule
    )

    override fun createRoleBasedObjects() {
        Timber.tag(TAG).i("Creating objects required for Attendee experience")

        // Apart from EnterEventManager, the results are discarded. Each get is made so that the
        // object is created inside the scope and exists for the event.
        inEventScope?.apply {
            get<EnterEventManager>().enterEvent()
            get<EventWatermarkManager>()
            get<StreamingUrlProvider>()
            get<PeopleStreamManager>()
            get<ContentStreamManager>()
            get<VideoShareStreamManager>()
            get<IndigoPeriodicAnalytics>()
            get<EventKeyPressManager>()
            get<EventClosedCaptioningManager>()
        } ?: run {
            Timber.tag(TAG).e("Error joining event, InEvent scope is null")
            throw IllegalStateException("InEvent Scope has not been created yet. This method shouldn't be called before that")
        }

        inEventScope?.apply {
            // Features other than telecom, public chat and private chat are only logged.
            ralnoRenContext.supportedMeetingFeatures.apply {
                forEach {
                    when (it) {
                        SupportedMeetingFeatures.TelecomConnection -> {
                            // Telecom is created only when the feature is listed and the device
                            // has telephony; otherwise only an error is logged and no telecom
                            // manager is made.
                            if(hasTelephony(ralnoRenContext.context)) {
                                get<EventTelecomManager>()
                            }else{
                                Timber.tag(TAG).e("Telephony not supported")
                            }

                        }

                        SupportedMeetingFeatures.PublicChat -> {
                            get<PublicChatManager>()
                        }

                        SupportedMeetingFeatures.PrivateChat -> {
                            get<ModeratorChatManager>()
                        }

                        else -> {
                            Timber.tag(TAG).i("Some other supportedMeetingFeatures: $it")
                        }
                    }

                }
            }
        }
    }

    override fun destroyRoleBasedObjects() {
        Timber.tag(TAG).i("Destroy objects for Attendee")

        inEventScope?.apply {
            // The socket is disconnected before the scope's coroutines are cancelled and its Rx
            // subscriptions disposed. After that, the stream and captioning managers are
            // deinitialized.
            get<EventWebSocketManager>().disconnect()
            get<CoroutineScope>().cancel(CancellationException("Event Scope Closed"))
            get<CompositeDisposable>().dispose()
            get<PeopleStreamManager>().deInitialize()
            get<ContentStreamManager>().deInitialize()
            get<VideoShareStreamManager>().deInitialize()
            get<EventClosedCaptioningManager>().deInitialize()

            inEventScope?.apply {
                ralnoRenContext.supportedMeetingFeatures.apply {
                    forEach {
                        when (it) {
                            SupportedMeetingFeatures.TelecomConnection -> {
                                // Uses the same telephony check as creation, so dispose is called
                                // only on an EventTelecomManager that createRoleBasedObjects could
                                // have made.
                                if(hasTelephony(ralnoRenContext.context)) {
                                    get<EventTelecomManager>().dispose()
                                }
                            }
                            else -> {
                                Timber.tag(TAG).i("Some other supportedMeetingFeatures: $it")
                            }
                        }

                    }
                }
            }
        }
    }
}
