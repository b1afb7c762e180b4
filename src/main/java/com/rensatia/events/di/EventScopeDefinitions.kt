/*
 * Three sets of definitions for the event scope: one for every role, one for presenters and one
 * for attendees. All of them are scoped, so within one open scope each type is built once, on
 * first request, and dropped when the scope closes. The scopedBy helper adapts the factory
 * objects, which return Any, to a typed scoped definition. Unnamed get() calls resolve by type, so
 * each constructor's argument order must match the types bound here or declared into the scope.
 */
package com.rensatia.events.di

import com.rensatia.events.utils.EventKeyPressManager
import com.rensatia.events.utils.PortalEventKeyPressManager
import com.rensatia.di.NAMED_EXO_PLAYER
import com.rensatia.RalnoRenContext
import com.rensatia.events.analytics.IndigoAnalytics
import com.rensatia.events.analytics.IndigoPeriodicAnalytics
import com.rensatia.events.attendee.AttendeeManager
import com.rensatia.events.attendee.api.AttendeeApiManager
import com.rensatia.contentShare.ContentShareAvailabilityManager
import com.rensatia.events.chat.BackStageChatManager
import com.rensatia.events.contentshare.EventContentShareAvailabilityManager
import com.rensatia.inmeeting.contentshare.ContentShareManager
import com.rensatia.inmeeting.contentshare.screenshare.ScreenShare
import com.rensatia.media.PresentationManager
import com.rensatia.events.chat.ModeratorChatManager
import com.rensatia.events.inevent.EnterEventManager
import com.rensatia.events.inevent.EventInstanceManager
import com.rensatia.events.inevent.closedcaptioning.EventClosedCaptioningManager
import com.rensatia.events.inevent.polling.PollManager
import com.rensatia.events.inevent.qna.QnAManager
import com.rensatia.events.inevent.watermark.EventWatermarkManager
import com.rensatia.events.presenter.PresenterInterActiveDetailManager
import com.rensatia.events.presenter.PresenterMediaContainer
import com.rensatia.events.presenter.PresenterMediaContainerManager
import com.rensatia.events.presenter.PresenterStateManager
import com.rensatia.events.roster.EventRosterManager
import com.rensatia.events.socket.EventWebSocketManager
import com.rensatia.events.streammanager.ContentStreamManager
import com.rensatia.events.streammanager.PeopleStreamManager
import com.rensatia.events.streammanager.VideoShareStateManager
import com.rensatia.events.streammanager.VideoShareStreamManager
import com.rensatia.events.telecom.EventTelecomManager
import com.rensatia.inmeeting.telecom.TelecomConnection
import com.rensatia.network.manager.EventClosedCaptioningApiManager
import com.rensatia.pubnub.PubNubManager
import com.rensatia.pubnub.PubNubSubscribeCallback
import com.rensatia.utils.DelayedActionManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.module.dsl.scopedOf
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

/** Delay, in ms, before video info of the event socket is acted on. */
private const val DEFAULT_VIDEO_INFO_DELAY = 2000L

/** Registers a factory written as (Scope, ParametersHolder) -> Any under the type it builds. */
private inline fun <reified T : Any> ScopeDSL.scopedBy(noinline factory: (Scope, ParametersHolder) -> Any) {
    // The cast is checked at resolution, not at registration. A factory that builds the wrong type
    // therefore fails with ClassCastException only when T is first requested.
    scoped<T> { params -> factory(this, params) as T }
}

/**
 * Definitions every role has in the event scope (InEventModuleConfig): socket, state, roster,
 * chat, polls, Q&A, captions and the REST managers of the event. EventSession and its
 * EventDetailsResponse are declared into the scope by EventContainer.
 */
object EventScopeDefinitions : (ScopeDSL) -> Unit {
    override fun invoke(scope: ScopeDSL): Unit = with(scope) {
        // One disposable container per scope, handed to every scoped object that asks for a
        // CompositeDisposable by type.
        scoped { CompositeDisposable() }
        // SupervisorJob keeps one failing child coroutine from cancelling the others in this
        // scope.
        scoped<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
        // Bound under a name, so only callers asking for VIDEO_INFO_DELAY get this Long; the
        // socket manager and the captioning manager both read it.
        scoped(named(VIDEO_INFO_DELAY)) { DEFAULT_VIDEO_INFO_DELAY }
        scopedBy<DelayedActionManager>(DelayedActionManagerFactory())
        scoped(definition = EventWebSocketUtilitiesDefinition())
        // The socket manager's arguments are positional gets resolved by type, with the delay
        // taken by name, and its HTTP client is built here rather than resolved.
        scoped {
            // The socket gets its own client, as the meeting socket does (no REST interceptors).
            EventWebSocketManager(get(), com.rensatia.di.createWebSocketOkHttpClient(get()), get(), get(), get(), get(), get(named(VIDEO_INFO_DELAY)))
        }
        scoped(definition = InEventApiManagerDefinition())
        scoped(definition = EventStateManagerDefinition())
        scoped(definition = EventPromotionManagerDefinition())
        scoped(definition = EventLiveInterpretationManagerDefinition())
        scoped(definition = PublicChatManagerDefinition())
        scopedBy<EventInstanceManager>(EventInstanceManagerFactory())
        scopedBy<ModeratorChatManager>(ModeratorChatManagerFactory())
        scopedBy<PollManager>(PollManagerFactory())
        scopedBy<QnAManager>(QnAManagerFactory())
        scopedBy<PubNubManager>(PubNubManagerFactory())
        scoped { PubNubSubscribeCallback() }
        scopedBy<AttendeeApiManager>(AttendeeApiManagerFactory())
        scopedBy<AttendeeManager>(AttendeeManagerFactory())
        scopedBy<IndigoAnalytics>(IndigoAnalyticsFactory())
        scopedBy<EventClosedCaptioningApiManager>(EventClosedCaptioningApiManagerFactory())
        // scopedOf resolves every constructor parameter from the scope by type.
        scopedOf(::EventRosterManager)
        scoped {
            // Takes the supported event features out of RalnoRenContext rather than the context
            // itself, and takes the video info delay by name.
            EventClosedCaptioningManager(
                get(), get(), get(), get(), get<RalnoRenContext>().supportedEventFeatures,
                get(), get(), get(), get(), get(named(VIDEO_INFO_DELAY)), get()
            )
        }
        // The trailing Unit makes the with block evaluate to Unit, matching the declared return
        // type of invoke.
        Unit
    }
}

/**
 * Presenter definitions (PresenterModuleConfig): the presenter's media container and state,
 * back-stage chat and dominant speaker.
 */
object EventScopeDefinitions2 : (ScopeDSL) -> Unit {
    override fun invoke(scope: ScopeDSL): Unit = with(scope) {
        scopedBy<PresenterMediaContainer>(PresenterMediaContainerFactory())
        scopedBy<PresenterMediaContainerManager>(PresenterMediaContainerManagerFactory())
        scopedBy<EnterEventManager>(EnterEventManagerFactory())
        scopedBy<VideoShareStateManager>(VideoShareStateManagerFactory())
        // Consumers asking for ContentShareAvailabilityManager get the event implementation while
        // this set is loaded.
        scoped<ContentShareAvailabilityManager> { EventContentShareAvailabilityManager(get(), get(), get()) }
        scopedOf(::ContentShareManager)
        // The screen share ContentShareManager looks up in this scope ("EventScopeId"), as the meeting's scope has it.
        scopedOf(::PresentationManager)
        // ScreenShare gets a new CompositeDisposable of its own instead of the scope's shared one,
        // so clearing either leaves the other's subscriptions running.
        scoped { ScreenShare(get(), get(), get(), get(), get(), CompositeDisposable()) }
        scopedOf(::PresenterInterActiveDetailManager)
        scopedBy<PresenterStateManager>(PresenterStateManagerFactory())
        scopedBy<BackStageChatManager>(BackStageChatManagerFactory())
        scoped(definition = EventDominantSpeakerManagerDefinition())
        Unit
    }
}

/**
 * Attendee definitions (AttendeeModuleConfig): entering the event, the streamed people, content
 * and video share streams, watermark, analytics and telecom.
 */
object EventScopeDefinitions3 {
    /**
     * Unlike the other two sets, this one is a receiver lambda rather than an invoke function.
     * EnterEventManager and VideoShareStateManager are also defined in the presenter set, so
     * either role's set supplies them. The three stream managers all receive the player bound
     * under NAMED_EXO_PLAYER.
     */
    val scopeDefinition: ScopeDSL.() -> Unit = {
        scopedBy<EnterEventManager>(EnterEventManagerFactory())
        scopedBy<EventWatermarkManager>(EventWatermarkManagerFactory())
        scoped(definition = StreamingDeliveryModeProviderUtilDefinition())
        scoped(definition = StreamingUrlProviderDefinition())
        scopedBy<VideoShareStateManager>(VideoShareStateManagerFactory())
        // The players are the client's one ExoPlayer, bound under its name.
        scoped { PeopleStreamManager(get(), get(), get(named(NAMED_EXO_PLAYER)), get(), get(), get(), get()) }
        scoped { ContentStreamManager(get(), get(), get(named(NAMED_EXO_PLAYER)), get(), get(), get(), get(), get()) }
        scoped { VideoShareStreamManager(get(), get(), get(named(NAMED_EXO_PLAYER)), get(), get(), get(), get()) }
        scopedBy<IndigoPeriodicAnalytics>(IndigoPeriodicAnalyticsFactory())
        scoped<EventKeyPressManager> { PortalEventKeyPressManager(get(), get(), get()) }
        scopedBy<TelecomConnection>(TelecomConnectionFactory())
        scopedBy<EventTelecomManager>(EventTelecomManagerFactory())
        scopedBy<com.rensatia.inmeeting.content.ContentReceiveManager>(ContentReceiveManagerFactory())
    }
}
