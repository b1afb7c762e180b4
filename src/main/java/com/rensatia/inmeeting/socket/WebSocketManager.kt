/*
 * Owns one Scarlet WebSocket connection to the event service: connect builds it, starts its
 * lifecycle and collects its events on the given coroutine scope, and disconnect stops the
 * lifecycle. Each incoming frame is a JSON array whose first element names the message type.
 * handleMessage switches on that name, parses the second element with Moshi and pushes the result
 * into a PublishSubject. Notification frames go on to handleNotification, which switches a second
 * time on the inner event name. Callers see only hidden Observables and a read-only state value,
 * and outgoing frames go through sendEvent, which needs connect to have run first.
 */
package com.rensatia.inmeeting.socket

import com.rensatia.di.newSubscribedWebSocketFactory
import com.rensatia.inmeeting.chat.model.ChatMessage
import com.rensatia.inmeeting.socket.model.BreakOutRoomMessage
import com.rensatia.inmeeting.socket.model.BreakoutRoomBroadcastMessage
import com.rensatia.inmeeting.socket.model.BroadcastMessage
import com.rensatia.inmeeting.socket.model.BroadcastMessageProps
import com.rensatia.inmeeting.socket.model.DominantSpeaker
import com.rensatia.inmeeting.socket.model.DominantSpeakerProps
import com.rensatia.inmeeting.socket.model.EndPointLeftProps
import com.rensatia.inmeeting.socket.model.Event
import com.rensatia.inmeeting.socket.model.EventWithBody
import com.rensatia.inmeeting.socket.model.GuidAssigned
import com.rensatia.inmeeting.socket.model.LiveMeetingUpdate
import com.rensatia.inmeeting.socket.model.LiveMeetingUpdateProps
import com.rensatia.inmeeting.socket.model.MeetingDisconnectUpdateMessage
import com.rensatia.inmeeting.socket.model.MeetingTransferMessage
import com.rensatia.inmeeting.socket.model.MeetingTransferProps
import com.rensatia.inmeeting.socket.model.WaitingRoomParticipantApproved
import com.rensatia.inmeeting.socket.model.WaitingRoomParticipantDemote
import com.rensatia.inmeeting.socket.model.WebSocketErrorEvent
import com.rensatia.inmeeting.telehealth.des.model.DesWebSocketResponse
import com.rensatia.inmeeting.waitingroom.moderator.ModeratorWaitingRoomParticipantEvents
import com.rensatia.waitingroom.model.WaitingRoomEvent
import com.rensatia.waitingroom.model.WaitingRoomStateEvent
import com.rensatia.waitingroom.model.WaitingRoomStateUpdate
import com.rensatia.waitingroom.participant.model.ParticipantWaitingRoomEvents
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.Message
import com.tinder.scarlet.Scarlet
import com.tinder.scarlet.ShutdownReason
import com.tinder.scarlet.WebSocket
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import com.tinder.scarlet.retry.ExponentialWithJitterBackoffStrategy
import com.tinder.streamadapter.coroutines.CoroutinesStreamAdapterFactory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Type names for frames. handleMessage matches the same strings as literals, so editing a constant
 * here does not change what that dispatch matches.
 */
internal const val MEETING_CHAT_MESSAGE = "meeting.chat.msg"
internal const val MEETING_PRIVATE_CHAT_MESSAGE = "meeting.private.msg"
internal const val CHAT_SCROLL_BACK = "meeting.chat.scrollback"
internal const val BREAKOUT_NOTIFICATION_BROADCAST = "breakout.notification.broadcast"

class WebSocketManager(
    private val utilities: WebSocketUtilities,
    private val httpClient: OkHttpClient,
    private val scope: CoroutineScope
) {
    /**
     * Assigned by connect. Any send before the first connect throws
     * UninitializedPropertyAccessException, and each later connect replaces it with a new
     * instance.
     */
    private lateinit var webSocket: WebSocketApi

    private val tag = WebSocketManager::class.java.simpleName

    /**
     * WebSocket connection backoff strategy
     */
    private val backoffStrategy = ExponentialWithJitterBackoffStrategy(1000L, 16000L)

    /**
     * Drives Scarlet's lifecycle: connect pushes Started so the socket opens, and disconnect
     * pushes Stopped so it closes. The same registry is reused across every connect call.
     */
    private val lifecycle = LifecycleRegistry()

    /**
     * Roster Update
     */
    private val rosterUpdatesSubject: PublishSubject<JSONObject> = PublishSubject.create()

    /**
     * All subjects here are PublishSubjects: a subscriber gets only values emitted after it
     * subscribes, so a frame that arrives before a screen subscribes is not replayed to it.
     */
    private val teleHealthAssetSubject: PublishSubject<DesWebSocketResponse> = PublishSubject.create()

    /**
     * Fed by client.notification.msg frames, while teleHealthAssetSubject is fed by
     * meeting.asset.msg; both carry the same response type.
     */
    private val teleHealthClientSubject: PublishSubject<DesWebSocketResponse> = PublishSubject.create()

    /**
     * Fed by poll.state.msg and poll.live.msg frames; each emission is the poll event's body
     * string parsed into a JSONObject.
     */
    private val meetingPollsSubject: PublishSubject<JSONObject> = PublishSubject.create()

    /**
     * Guid Assigned Update
     */
    private val guidAssignedSubject: PublishSubject<GuidAssigned> = PublishSubject.create()

    /**
     * Live Meeting Update
     */
    private val liveMeetingUpdatedSubject: PublishSubject<LiveMeetingUpdate> = PublishSubject.create()

    /**
     * Dominant speaker Update
     */
    private val dominantSpeakerSubject: PublishSubject<DominantSpeaker> = PublishSubject.create()

    /**
     * New Chat Message
     */
    private val newChatMessageSubject: PublishSubject<ChatMessage> = PublishSubject.create()

    /**
     * New Private Chat Message
     */
    private val newPrivateChatMessageSubject: PublishSubject<ChatMessage> = PublishSubject.create()

    /**
     * Chat ScrollBack Message
     */
    private val chatScrollBackSubject: PublishSubject<List<ChatMessage>> = PublishSubject.create()

    /**
     * Meeting disconnect
     */
    private val meetingDisconnectSubject: PublishSubject<MeetingDisconnectUpdateMessage> =
        PublishSubject.create()

    /**
     * Meeting Transfer
     */
    private val meetingTransferSubject: PublishSubject<MeetingTransferMessage> =
        PublishSubject.create()

    /**
     * Fed by meeting.broadcast.notification events through handleNotification, with only the
     * parsed props emitted.
     */
    private val broadcastMessageSubject: PublishSubject<BroadcastMessage> = PublishSubject.create()

    /**
     * Participant-side waiting room outcomes: approved, demoted, denied, a kickout reported as
     * MeetingEnded, and a demotion signalled by a register error.
     */
    private val participantWaitingRoomSubject: PublishSubject<ParticipantWaitingRoomEvents> =
        PublishSubject.create()

    /**
     * Moderator-side events: participants added or removed, plus the participant list of a full
     * meeting.waiting_room snapshot, which is also sent as ParticipantAdded.
     */
    private val moderatorWaitingRoomSubject: PublishSubject<ModeratorWaitingRoomParticipantEvents> =
        PublishSubject.create()

    /**
     * Emitted by both full waiting room snapshots and state change events, whereas
     * waitingRoomEnabledSubject gets only state change events.
     */
    private val currentWaitingRoomStateSubject: PublishSubject<Boolean> =
        PublishSubject.create()

    private val waitingRoomEnabledSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val doNotDisturbSubject: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * Fed from the editable flag, which is read with !! and so must be present in every waiting
     * room snapshot or state change payload.
     */
    private val waitingRoomConfigurableSubject: PublishSubject<Boolean> =
        PublishSubject.create()
    private val waitingRoomAccessPolicySubject: PublishSubject<Boolean> =
        PublishSubject.create()

    /**
     * Fed by both meeting.chat.clear and meeting.chat.lastcleared frames, parsed as a single
     * ChatMessage.
     */
    private val clearChatSubject: PublishSubject<ChatMessage> = PublishSubject.create()
    /**
     * Emits broadcast messages after handleBreakoutBroadcast has filled their message field from
     * their nested body.
     */
    private val breakOutRoomBroadcastSubject: PublishSubject<BreakoutRoomBroadcastMessage> =
        PublishSubject.create()

    /**
     * Socket state
     */
    private val stateVariable = ObservableVariable<WebSocketState>(WebSocketState.Idle)
    /**
     * Emits the whole event body as a JSONObject for statechange.endpoints events. hide() wraps
     * each subject so listeners cannot call onNext.
     */
    val rosterUpdated: Observable<JSONObject> = rosterUpdatesSubject.hide()

    val teleHealthAsset: Observable<DesWebSocketResponse> = teleHealthAssetSubject.hide()

    val teleHealthClient: Observable<DesWebSocketResponse> = teleHealthClientSubject.hide()

    val meetingPolls: Observable<JSONObject> = meetingPollsSubject.hide()

    val guidAssigned: Observable<GuidAssigned> = guidAssignedSubject.hide()

    val liveMeetingUpdated: Observable<LiveMeetingUpdate> = liveMeetingUpdatedSubject.hide()

    val dominantSpeaker: Observable<DominantSpeaker> = dominantSpeakerSubject.hide()

    private val newPrivateChatMessage: Observable<ChatMessage> =
        newPrivateChatMessageSubject.hide()

    private val newChatMessage: Observable<ChatMessage> = newChatMessageSubject.hide()

    private val chatScrollBack: Observable<List<ChatMessage>> = chatScrollBackSubject.hide()

    /**
     * Idle at first, Connecting once connect runs, Connected after the join frame has been tried,
     * and Idle again on close or failure.
     */
    val state: ObservableValue<WebSocketState> = stateVariable.readonly()

    /**
     * Starts empty and takes the guid from each meeting.notification.guid_assigned frame. Unlike
     * the subjects, it holds the latest value for later readers.
     */
    val chatGuid: ObservableVariableWithOptional<String> = ObservableVariableWithOptional(null)

    private val meetingDisconnectUpdate: Observable<MeetingDisconnectUpdateMessage> =
        meetingDisconnectSubject.hide()

    val broadcastMessage: Observable<BroadcastMessage> =
        broadcastMessageSubject.hide()

    val waitingRoomEvents: Observable<ParticipantWaitingRoomEvents> =
        participantWaitingRoomSubject.hide()

    val moderatorWaitingRoomEvents: Observable<ModeratorWaitingRoomParticipantEvents> =
        moderatorWaitingRoomSubject.hide()

    private val breakOutRoomBroadcast: Observable<BreakoutRoomBroadcastMessage> =
        breakOutRoomBroadcastSubject.hide()

    val currentWaitingRoomState: Observable<Boolean> =
        currentWaitingRoomStateSubject.hide()

    private val waitingRoomEnabled: Observable<Boolean> =
        waitingRoomEnabledSubject.hide()

    private val doNotDisturbEnabled: Observable<Boolean> =
        doNotDisturbSubject.hide()

    private val waitingRoomConfigurable: Observable<Boolean> =
        waitingRoomConfigurableSubject.hide()

    val waitingRoomAccessPolicy: Observable<Boolean> =
        waitingRoomAccessPolicySubject.hide()

    private val clearChat: Observable<ChatMessage> = clearChatSubject.hide()

    private val meetingTransferMessages: Observable<MeetingTransferMessage> = meetingTransferSubject.hide()

    /**
     * Methods to pass down observables. Ideally you should only need to pass down Observables and
     * keep the subjects private to this class.
     */
    val newPrivateChatMessageReceived get() = newPrivateChatMessage

    val newChatMessageReceived get() = newChatMessage

    val chatScrollBackMessage get() = chatScrollBack

    /**
     * Fed only by meeting.waiting_room.state.changed events, not by full snapshots.
     */
    val isWaitingRoomEnabled get() = waitingRoomEnabled

    val isDoNotDisturbEnabled get() = doNotDisturbEnabled

    val isWaitingRoomConfigurable get() = waitingRoomConfigurable

    val meetingDisconnectUpdateMessage get() = meetingDisconnectUpdate
    /**
     * Internal, unlike the other accessors, so only code in this module can read transfer
     * messages.
     */
    internal val meetingTransferMessage get() = meetingTransferMessages

    val breakOutRoomBroadcastMessage get() = breakOutRoomBroadcast

    val clearChatMessage get() = clearChat

    /**
     * Create WebSocket and initialize webSocket.
     */
    fun connect() {
        Timber.tag(tag).i("Connecting on WS")
        // Each call builds a fresh Scarlet instance over the subscribed OkHttp socket factory for
        // utilities.URL. Streams are coroutine channels, and reconnection delays come from the
        // exponential backoff with jitter, starting near 1 s and capped at 16 s.
        webSocket = Scarlet.Builder()
            .webSocketFactory(httpClient.newSubscribedWebSocketFactory(utilities.URL))
            .addStreamAdapterFactory(CoroutinesStreamAdapterFactory())
            .backoffStrategy(backoffStrategy)
            .lifecycle(lifecycle)
            .build()
            .create()

        // The event stream is subscribed before the socket opens: Scarlet replays no event, so
        // an OnConnectionOpened sent before the subscription would be lost.
        val events = webSocket.observeWebSocketEvent()
        // Connecting is set before the socket can open, so it never overwrites Connected.
        stateVariable.value = WebSocketState.Connecting
        // Starting the lifecycle is what makes Scarlet open the connection; it keeps retrying with
        // the backoff until disconnect stops the lifecycle.
        lifecycle.onNext(Lifecycle.State.Started)
        // Events are handled one at a time on this coroutine, so a handler that suspends, such as
        // the join retry, delays every later frame. The loop ends only when the channel closes or
        // the scope is cancelled.
        scope.launch {
            for (event in events) {
                // Closed and failed connections both return the state to Idle; other event kinds
                // are ignored here.
                when (event) {
                    is WebSocket.Event.OnConnectionOpened<*> -> handleConnectionOpen()
                    is WebSocket.Event.OnMessageReceived -> handleMessage(event.message)
                    is WebSocket.Event.OnConnectionClosed, is WebSocket.Event.OnConnectionFailed ->
                        stateVariable.value = WebSocketState.Idle
                    else -> {}
                }
            }
        }
    }

    /**
     * Disconnects websocket connection
     */
    fun disconnect() {
        // Stops the lifecycle with a graceful reason; any OnConnectionClosed that follows sets the
        // state to Idle through the loop in connect. The scope itself is not cancelled here.
        lifecycle.onNext(Lifecycle.State.Stopped.WithReason(ShutdownReason.GRACEFUL))
        Timber.tag(tag).i("Web socket coroutine status ${scope.isActive}")
    }

    /**
     * Send event over WebSocket with a message
     * */
    fun sendEvent(message: String) = webSocket.send(message)

    /**
     * Send event over WebSocket with a messageType and messageObject
     * */
    fun sendEvent(msgType: String, messageObject: JSONObject): Boolean {
        // Builds the two-element frame [msgType, messageObject]; for example, "a.b" with {"x":1}
        // sends ["a.b",{"x":1}]. The Boolean is Scarlet's answer, false when it did not accept the
        // message.
        val jsonArray = JSONArray()
        jsonArray.put(0, msgType)
        jsonArray.put(messageObject)
        return webSocket.send(jsonArray.toString())
    }

    /**
     * Sends the join message once the connection is open
     */
    private suspend fun handleConnectionOpen() {
        // This runs on every OnConnectionOpened, including reopenings after a backoff retry, so
        // the join message is sent again on each new connection. Scarlet hands on the event before
        // its connection counts as open and drops a send made in between, so the message is sent
        // again until it is taken (for up to a second).
        for (attempt in 1..100) {
            if (sendEvent(utilities.joinMessage)) break
            delay(10)
        }
        // Connected is set once the loop ends, whether or not any of the 100 sends was accepted.
        stateVariable.value = WebSocketState.Connected
    }

    /**
     * Dispatch a received message by its type
     */
    private fun handleMessage(message: Message) {
        // A frame must be a JSON array with the type string at index 0 and the payload at index 1.
        // A non-array frame, or a missing index 1 where one is read, throws JSONException, which
        // the catch below logs before dropping the frame.
        try {
            val jsonArray = JSONArray(utilities.getMessageValue(message))
            Timber.tag(tag).d("Message $jsonArray")
            // when compares the element with equals, so only a String element can match these
            // names; anything else falls to the else branch.
            when (jsonArray.get(0)) {
                "keepalive" -> {
                    // Keepalive frames are answered at once with a heartbeat frame carrying an
                    // empty object.
                    webSocket.send("[\"heartbeat\", {}]")
                }
                "meeting.chat.scrollback" -> {
                    // Index 1 is turned back into JSON text with toString and parsed with Moshi,
                    // then emitted as one list rather than message by message.
                    val chatMessages = jsonArray.get(1)?.toString()?.let {
                        // The parameterized type token supplies the ChatMessage element type,
                        // which List::class alone cannot give Moshi.
                        val type = Types.newParameterizedType(List::class.java, ChatMessage::class.java)
                        Moshi.Builder().build().adapter<List<ChatMessage>>(type).fromJson(it)
                    }
                    chatMessages?.also { chatScrollBackSubject.onNext(it) }
                }
                "meeting.chat.msg" -> {
                    val chatMessage = jsonArray.get(1)?.toString()?.let {
                        Moshi.Builder().build().adapter(ChatMessage::class.java).fromJson(it)
                    }
                    chatMessage?.also { newChatMessageSubject.onNext(it) }
                }
                "meeting.private.msg" -> {
                    val chatMessage = jsonArray.get(1)?.toString()?.let {
                        Moshi.Builder().build().adapter(ChatMessage::class.java).fromJson(it)
                    }
                    chatMessage?.also { newPrivateChatMessageSubject.onNext(it) }
                }
                "meeting.notification.msg" -> {
                    // Notification payloads carry a body string with an inner event name, and
                    // handleNotification switches on that name.
                    handleNotification(jsonArray.get(1).toString())
                }
                "meeting.notification.guid_assigned" -> {
                    val guidAssignedMessage = jsonArray.get(1)?.toString()?.let {
                        Moshi.Builder().build().adapter(GuidAssigned::class.java).fromJson(it)
                    }
                    // The guid is both emitted and stored in chatGuid, so later readers get it
                    // without subscribing.
                    guidAssignedMessage?.also {
                        guidAssignedSubject.onNext(it)
                        chatGuid.value = it.guid
                    }
                }
                "endpoint.notification.event" -> {
                    // Endpoint notifications share the inner format and the handler of meeting
                    // notifications.
                    handleNotification(jsonArray.get(1).toString())
                }
                "meeting.register.error" -> {
                    handleRegisterError(jsonArray.get(1).toString())
                }
                "meeting.endpoint.kickout" -> {
                    Timber.tag(tag).i("Meeting kick out happens")
                    // A kickout goes to the participant waiting room stream as MeetingEnded and
                    // carries no payload.
                    participantWaitingRoomSubject.onNext(ParticipantWaitingRoomEvents.MeetingEnded)
                }
                "meeting.chat.clear", "meeting.chat.lastcleared" -> {
                    val chatMessage = jsonArray.get(1)?.toString()?.let {
                        Moshi.Builder().build().adapter(ChatMessage::class.java).fromJson(it)
                    }
                    chatMessage?.also { clearChatSubject.onNext(it) }
                }
                "meeting.asset.msg" -> {
                    handleTeleHealthAsset(jsonArray)
                }
                "client.notification.msg" -> {
                    handleTeleHealthClient(jsonArray)
                }
                "breakout.notification.broadcast" -> {
                    handleBreakoutBroadcast(jsonArray)
                }
                "poll.state.msg", "poll.live.msg" -> {
                    // The payload is read as an event whose body is a JSON string. That string
                    // becomes the JSONObject emitted to meetingPolls, and a null body emits
                    // nothing.
                    val pollEvent = Moshi.Builder().build().adapter(EventWithBody::class.java)
                        .fromJson(jsonArray.get(1).toString())
                    pollEvent?.body?.let { meetingPollsSubject.onNext(JSONObject(it)) }
                }
                else -> {
                    Timber.tag(tag).d("Unhandled message type")
                }
            }
        } catch (e: Exception) {
            // Only parse failures are logged and swallowed: org.json errors, Moshi data mismatches
            // and Moshi IO errors. Any other exception, such as a NullPointerException from the
            // waiting room !! reads, is rethrown out of the collecting loop.
            when (e) {
                is JSONException, is JsonDataException, is IOException -> {
                    Timber.tag(tag).e(e, " error while parsing message")
                }
                else -> throw e
            }
        }
    }

    /**
     * Handle web socket events
     * */
    fun handleNotification(string: String) {
        // The payload is parsed twice: first as an event carrying a body string, then that body as
        // an Event to read its name. A null body or a null event name emits nothing.
        val wsEventWithBody = Moshi.Builder().build().adapter(EventWithBody::class.java).fromJson(string)
        val body: String? = wsEventWithBody?.body
        val wsEvent = if (body == null) null else
            Moshi.Builder().build().adapter(Event::class.java).fromJson(body)

        // Branches are tested in order with startsWith, so the specific meeting.waiting_room.*
        // names must stay above the plain meeting.waiting_room prefix, which would otherwise catch
        // them first.
        wsEvent?.event?.also { event ->
            when {
                event.startsWith("statechange.endpoints") -> {
                    // body is non-null here because wsEvent was parsed from it. The whole body,
                    // not just its props, goes to rosterUpdated.
                    rosterUpdatesSubject.onNext(JSONObject(body))

                }
                // The body is parsed again into a wrapper, and only its props are emitted.
                event.startsWith("statechange.livemeeting") -> {
                    val liveMeetingUpdate = body?.let {
                        Moshi.Builder().build().adapter(
                            LiveMeetingUpdateProps::class.java).fromJson(
                        it
                    )
                    }
                    // A body that parses but has no props is logged rather than emitted.
                    if (liveMeetingUpdate?.props != null) {
                        liveMeetingUpdatedSubject.onNext(liveMeetingUpdate.props)
                    } else {
                        Timber.tag(tag).e(
                            "Live Meeting Update Message is " +
                                "not parsed!!Unexpected behaviour"
                        )
                    }
                }
                event.startsWith("meeting.dominant_speaker.notification") -> {
                    val dominantSpeakerUpdate = body?.let {
                        Moshi.Builder().build().adapter(DominantSpeakerProps::class.java).fromJson(
                        it
                    )
                    }
                    // Dominant speaker events whose props are null are dropped without a log.
                    dominantSpeakerUpdate?.props?.also { speaker ->
                        dominantSpeakerSubject.onNext(speaker)
                    }
                }
                event.startsWith("endpoint.left") -> {
                    val endPointLeft = body?.let {
                        Moshi.Builder().build().adapter(
                            EndPointLeftProps::class.java).fromJson(
                        it
                    )
                    }
                    // The props, including disconnectMessageCode, are logged and then emitted as a
                    // meeting disconnect update.
                    endPointLeft?.props?.also { event ->
                        Timber.tag(tag).i("End point left, Reason is " +
                            "${event.disconnectMessageCode}")
                        meetingDisconnectSubject.onNext(event)
                    }
                }
                event.startsWith("meeting.change_meeting.notification") -> {
                    val meetingTransfer = body?.let {
                        Moshi.Builder().build().adapter(
                            MeetingTransferProps::class.java).fromJson(
                        it
                    )
                    }
                    meetingTransfer?.props?.also { meetingTransferData ->
                        meetingTransferSubject.onNext(meetingTransferData)
                    }
                }
                event.startsWith("meeting.broadcast.notification") -> {
                    val broadcastMessage = body?.let {
                        Moshi.Builder().build().adapter(
                            BroadcastMessageProps::class.java).fromJson(
                        it
                    )
                    }
                    broadcastMessage?.props?.also { broadcastMessageData ->
                        broadcastMessageSubject.onNext(broadcastMessageData)
                    }
                }
                // Approved and Demoted wrap the whole parsed payload, while the Demoted sent by
                // handleRegisterError carries none.
                event.startsWith("meeting.waiting_room.participants.approved") -> {
                    val waitingRoomParticipantApproved = body?.let {
                        Moshi.Builder().build().adapter(WaitingRoomParticipantApproved::class.java).fromJson(it)
                    }
                    waitingRoomParticipantApproved?.also { waitingRoomParticipantApproved ->
                        participantWaitingRoomSubject.onNext(
                            ParticipantWaitingRoomEvents.Approved(
                                waitingRoomParticipantApproved
                            )
                        )
                    }
                }
                event.startsWith("meeting.waiting_room.demote") -> {
                    val waitingRoomParticipantDemoted = body?.let {
                        Moshi.Builder().build().adapter(WaitingRoomParticipantDemote::class.java).fromJson(it)
                    }
                    waitingRoomParticipantDemoted?.also { waitingRoomParticipantDemote ->
                        participantWaitingRoomSubject.onNext(
                            ParticipantWaitingRoomEvents.Demoted(
                                waitingRoomParticipantDemote
                            )
                        )
                    }
                }
                // Denied carries no payload, so the body is not parsed.
                event.startsWith("meeting.waiting_room.participants.denied") -> {
                    participantWaitingRoomSubject.onNext(
                        ParticipantWaitingRoomEvents.Denied
                    )
                }

                // Added and removed events send the props of the parsed event to moderators.
                event.startsWith("meeting.waiting_room.participants.added") -> {
                    val waitingRoomEvent = body?.let {
                        Moshi.Builder().build().adapter(WaitingRoomEvent::class.java).fromJson(it)
                    }
                    waitingRoomEvent?.also { waitingRoomEventData ->
                        moderatorWaitingRoomSubject.onNext(
                            ModeratorWaitingRoomParticipantEvents.ParticipantAdded(
                                waitingRoomEventData.props
                            )
                        )
                    }
                }

                event.startsWith("meeting.waiting_room.participants.removed") -> {
                    val waitingRoomEvent = body?.let {
                        Moshi.Builder().build().adapter(WaitingRoomEvent::class.java).fromJson(it)
                    }
                    waitingRoomEvent?.also { waitingRoomEventData ->
                        moderatorWaitingRoomSubject.onNext(
                            ModeratorWaitingRoomParticipantEvents.ParticipantRemoved(
                                waitingRoomEventData.props
                            )
                        )
                    }
                }

                event.startsWith("meeting.waiting_room") -> {
                    // Under the generic prefix, only the exact snapshot name and the state change
                    // name are handled; any other name is logged.
                    when (event) {
                        "meeting.waiting_room" -> {
                            val waitingRoomEvent = body?.let {
                                Moshi.Builder().build().adapter(WaitingRoomStateEvent::class.java).fromJson(it)
                            }
                            // A snapshot updates four flag streams, but not
                            // waitingRoomEnabledSubject. When it lists participants, it also sends
                            // them to moderators as ParticipantAdded.
                            waitingRoomEvent?.also { wRE ->
                                currentWaitingRoomStateSubject.onNext(
                                    wRE.props.state.waitingRoomEnabled
                                )
                                doNotDisturbSubject.onNext(
                                    wRE.props.state.muteNotifications
                                )
                                // A snapshot without editable throws NullPointerException here,
                                // and handleMessage rethrows it.
                                waitingRoomConfigurableSubject.onNext(
                                    wRE.props.state.editable!!
                                )
                                waitingRoomAccessPolicySubject.onNext(
                                    wRE.props.state.waitingRoomAdmitSameEnterpriseUsers
                                )
                                wRE.props.participants?.also { waitingRoomParticipants ->
                                    moderatorWaitingRoomSubject.onNext(
                                        ModeratorWaitingRoomParticipantEvents
                                            .ParticipantAdded(
                                                waitingRoomParticipants
                                            )
                                    )
                                }
                            }
                        }

                        "meeting.waiting_room.state.changed" -> {
                            val waitingRoomState = body?.let {
                                Moshi.Builder().build().adapter(WaitingRoomStateUpdate::class.java).fromJson(it)
                            }
                            // A state change updates the same flag streams as a snapshot, plus
                            // waitingRoomEnabledSubject, and carries no participant list.
                            waitingRoomState?.also { wRS ->
                                currentWaitingRoomStateSubject.onNext(
                                    wRS.props.waitingRoomEnabled
                                )
                                waitingRoomEnabledSubject.onNext(
                                    wRS.props.waitingRoomEnabled
                                )
                                doNotDisturbSubject.onNext(
                                    wRS.props.muteNotifications
                                )
                                waitingRoomConfigurableSubject.onNext(
                                    wRS.props.editable!!
                                )
                                waitingRoomAccessPolicySubject.onNext(
                                    wRS.props.waitingRoomAdmitSameEnterpriseUsers
                                )
                            }
                        }

                        else -> {
                            Timber.tag(tag).i("Unknown waiting room state")
                        }
                    }
                }
                else -> {
                    Timber.tag(tag).i(" Event type unhandled")
                }
            }
        }
    }

    /**
     * Parses index 1 as a broadcast message, then parses its body string again to get the inner
     * text. That text replaces any message value read from the outer JSON before emitting. A null
     * body still emits, with message null.
     */
    fun handleBreakoutBroadcast(message: JSONArray) {
        val text = message.get(1)?.toString()
        val breakoutRoomBroadcastMessage = text?.let { Moshi.Builder().build().adapter(BreakoutRoomBroadcastMessage::class.java).fromJson(it) }
        breakoutRoomBroadcastMessage?.let { eachMessage ->
            val s = eachMessage.body
            val breakOutRoomMessage = s?.let {Moshi.Builder().build().adapter(BreakOutRoomMessage::class.java).fromJson(it) }
            eachMessage.message = breakOutRoomMessage?.message
            breakOutRoomBroadcastSubject.onNext(eachMessage)
        }
    }

    /**
     * Websocket:Tele health information
     */
    fun handleTeleHealthAsset(message: JSONArray) {
        // Index 1 is parsed as a response and emitted; a JSON null payload makes Moshi return
        // null, and then the error is logged instead.
        val text = message.get(1)?.toString()
        val asset = text?.let { message ->
            Moshi.Builder().build().adapter(
            DesWebSocketResponse::class.java
        ).fromJson(message)
        }

        // also returns asset itself, so the ?: branch runs only when parsing produced null.
        asset?.also { desWebSocketResponse ->
            teleHealthAssetSubject.onNext(desWebSocketResponse)
        } ?: Timber.tag(tag).e(
            "Tele Health Asset Message is " +
                "not parsed!!Unexpected behaviour"
        )
    }

    /**
     * Handles a meeting registration error
     * */
    fun handleRegisterError(message: String) {
        val adapter = Moshi.Builder().build().adapter(WebSocketErrorEvent::class.java)
        val wsErrorEvent = adapter.fromJson(message)
        // Only a 403 status with one of the two codes emits Demoted, with no payload. Other 403
        // codes log the code, and any other status, or a null parse, logs the event's toString.
        if (wsErrorEvent != null && wsErrorEvent.status == HttpURLConnection.HTTP_FORBIDDEN) {
            // Error codes for a participant demoted to the waiting room
            if (wsErrorEvent.error.code == 7501 ||
                wsErrorEvent.error.code == 7502
            ) {
                participantWaitingRoomSubject.onNext(
                    ParticipantWaitingRoomEvents.Demoted()
                )
            } else {
                Timber.tag(tag).i("Unknown code: ${wsErrorEvent.error.code}")
            }
        } else {
            Timber.tag(tag).i(wsErrorEvent.toString())
        }
    }

    /**
     * Websocket:Tele health information
     */
    fun handleTeleHealthClient(message: JSONArray) {
        // Same flow as handleTeleHealthAsset but emits on teleHealthClient; the error text logged
        // is the same as the asset handler's.
        val text = message.get(1)?.toString()
        val asset = text?.let {
            Moshi.Builder().build().adapter(DesWebSocketResponse::class.java).fromJson(it)
        }

        asset?.also { desWebSocketResponse ->
            teleHealthClientSubject.onNext(desWebSocketResponse)
        } ?: Timber.tag(tag).e(
            "Tele Health Asset Message is " +
                "not parsed!!Unexpected behaviour"
        )
    }
}
