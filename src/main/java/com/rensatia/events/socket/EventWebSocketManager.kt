/*
 * Keeps one Scarlet WebSocket for an event session and spreads its incoming frames over typed Rx
 * streams. connect builds the socket, starts the lifecycle and runs a coroutine over socket
 * events: on open it sends the join message and starts the hourly keep-alive, and each received
 * frame goes through handleMessage, which reads the "emit" array and dispatches on its first
 * element, with notification messages unwrapped further by handleEventMessage. Video and
 * content-stream notifications are held back through DelayedActionManager and return via the
 * subscription made in init to parseDelayedActionEvents. connect must run before any send, since
 * webSocket is only assigned there.
 */
package com.rensatia.events.socket

import android.text.TextUtils

import com.rensatia.di.newSubscribedWebSocketFactory
import com.rensatia.events.chat.model.EventChatMessage
import com.rensatia.events.join.model.EventLiveInterpretationNotificationInfo
import com.rensatia.events.join.model.EventLiveInterpretationStreamingNotificationInfo
import com.rensatia.events.socket.model.EventChatEnablement
import com.rensatia.events.socket.model.EventContentStream
import com.rensatia.events.socket.model.EventGuidAssigned
import com.rensatia.events.socket.model.EventParticipant
import com.rensatia.events.socket.model.EventRoster
import com.rensatia.events.socket.model.EventState
import com.rensatia.events.socket.model.EventVideoStreamDetail
import com.rensatia.utils.DelayedActionManager
import com.rensatia.utils.DelayedActionMessage
import com.rensatia.utils.DelayedActionType
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.Message
import com.tinder.scarlet.Scarlet
import com.tinder.scarlet.ShutdownReason
import com.tinder.scarlet.WebSocket
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import com.tinder.scarlet.retry.ExponentialWithJitterBackoffStrategy
import com.tinder.streamadapter.coroutines.CoroutinesStreamAdapterFactory

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.subjects.PublishSubject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

import java.io.IOException
import java.util.concurrent.TimeUnit

class EventWebSocketManager(
        private val eventWebSocketUtilities: EventWebSocketUtilities,
        private val okHttpClient: OkHttpClient,
        private val delayedActionManager: DelayedActionManager,
        bjnScheduler: BjnScheduler,
        private val compositeDisposable: CompositeDisposable,
        private val scope: CoroutineScope,
        private val videoInfoDelay: Long) {

    /**
     * Reconnect delays grow from a base of 1000 ms and are capped at 16000 ms, with random jitter
     * added by the strategy.
     */
    private val backoffStrategy = ExponentialWithJitterBackoffStrategy(
        1000,
        16000
    )

    /**
     * Shared by every socket built in connect; moving it to Started lets Scarlet open the
     * connection and to Stopped closes it.
     */
    private val lifecycleRegistry = LifecycleRegistry()
    /**
     * Assigned only in connect, so any send before connect throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webSocket: EventWebSocketApi

    /**
     * Holds the latest guid assignment and starts empty (null), so late subscribers still get the
     * current value.
     */
    private val guidAssignedVariable = ObservableVariableWithOptional<EventGuidAssigned>(null)
    /**
     * The PublishSubjects replay nothing: a subscriber only sees events emitted after it
     * subscribes.
     */
    private val rosterSubject = PublishSubject.create<EventRoster>()
    private val chatEnablementSubject = PublishSubject.create<EventChatEnablement>()
    private val eventStateVariable = ObservableVariableWithOptional<EventState>(null)
    private val contentStreamSubject = PublishSubject.create<EventContentStream>()
    private val videoStreamSubject = PublishSubject.create<EventVideoStreamDetail>()
    private val participantSubject = PublishSubject.create<EventParticipant>()
    private val pollSubject = PublishSubject.create<JSONObject>()
    private val qnaSubject = PublishSubject.create<JSONObject>()
    private val reconnectSubject = PublishSubject.create<Boolean>()
    private val privateChatSubject = PublishSubject.create<EventChatMessage>()
    private val eventChatSubject = PublishSubject.create<EventChatMessage>()
    private val moderatorChatSubject = PublishSubject.create<EventChatMessage>()
    private val chatDisabledSubject = PublishSubject.create<Long>()
    private val deleteChatSubject = PublishSubject.create<String>()
    private val liveInterpretationSubject = PublishSubject.create<Boolean>()
    private val liveInterpretationStreamingSubject = PublishSubject.create<EventLiveInterpretationStreamingNotificationInfo>()
    /**
     * Starts as Idle and is only changed by connect and its event loop, never by disconnect.
     */
    private val webSocketStateVariable = ObservableVariable<EventWebSocketState>(EventWebSocketState.Idle)
    /**
     * Sends the raw frame "2" every 3600000 ms (one hour). The first send happens one hour after
     * the socket opens, not at once. Each call replaces the previous interval in compositeDisposable.
     */
    private var keepAliveDisposable: Disposable? = null
    /**
     * CompositeDisposable.remove also disposes the old interval, so at most one keep-alive timer
     * runs even after several reconnects.
     */
    private val startKeepAliveTimer: () -> Unit = {
        keepAliveDisposable?.let { compositeDisposable.remove(it) }
        val timer = Observable.interval(3600000L, TimeUnit.MILLISECONDS).subscribe({
            webSocket.send("2")
        }, { Timber.e(it) })
        compositeDisposable += timer
        keepAliveDisposable = timer
    }

    private val guidAssignedObservable: ObservableValueWithOptional<EventGuidAssigned> = guidAssignedVariable.readonly()
    /**
     * Written together with guidAssignedVariable, holding only the guid string of the latest
     * assignment.
     */
    private val eventGuidVariable = ObservableVariableWithOptional<String>(null)

    private val rosterUpdates: Observable<EventRoster> = rosterSubject.hide()
    private val chatEnablementUpdates: Observable<EventChatEnablement> = chatEnablementSubject.hide()
    private val eventStateObservable: ObservableValueWithOptional<EventState> = eventStateVariable.readonly()
    private val eventContentStreams: Observable<EventContentStream> = contentStreamSubject.hide()
    private val eventVideoStreams: Observable<EventVideoStreamDetail> = videoStreamSubject.hide()
    private val raiseHands: Observable<EventParticipant> = participantSubject.hide()
    private val polls: Observable<JSONObject> = pollSubject.hide()
    private val qnaMessages: Observable<JSONObject> = qnaSubject.hide()
    private val webSocketStateObservable: ObservableValue<EventWebSocketState> = webSocketStateVariable.readonly()
    /**
     * Carries the PRIVATE_CHAT messages routed by routeChatMessage.
     */
    private val moderatorChatMessages: Observable<EventChatMessage> = privateChatSubject.hide()
    private val publicChatMessages: Observable<EventChatMessage> = eventChatSubject.hide()
    /**
     * Carries the MODERATOR_PRESENTER_CHAT messages routed by routeChatMessage.
     */
    private val backStageMessages: Observable<EventChatMessage> = moderatorChatSubject.hide()
    private val deleteChatMessages: Observable<String> = deleteChatSubject.hide()
    private val liveInterpretationStates: Observable<Boolean> = liveInterpretationSubject.hide()
    private val liveInterpretationStreamingNotifications: Observable<EventLiveInterpretationStreamingNotificationInfo> = liveInterpretationStreamingSubject.hide()
        private val chatDisabledDurations: Observable<Long> = chatDisabledSubject.hide()
    private val serverReconnects: Observable<Boolean> = reconnectSubject.hide()

    init {

        // The message is cast to JSONObject; parse errors are logged, but any other exception
        // escapes onNext, so RxJava disposes this subscription and calls the error handler, and no
        // later delayed action is handled.
        compositeDisposable += delayedActionManager.delayedAction.compose(bjnScheduler.applyScheduler()).subscribe({
            try {
                parseDelayedActionEvents(it.message as JSONObject)
            } catch (e: Exception) {
                when (e) {
                    is JSONException, is JsonDataException, is IOException ->
                        Timber.tag(TAG).e("Error while parsing delayed action $e")
                    else -> throw e
                }
            }
        } , { Timber.tag(TAG).e("Error while receiving delayed action $it") })
    }

    /**
     * Returns the Boolean from Scarlet's send, which is false when the frame was not taken for
     * sending.
     */
    fun sendEvent(message: String) = webSocket.send(message)

    /**
     * Builds a bare two-element array, so ("chat", {"a":1}) is sent as ["chat",{"a":1}], unlike
     * the pong, which wraps its array under "emit".
     */
    fun sendEvent(msgType: String, messageObject: JSONObject): Boolean {
        val jsonArray = JSONArray().put(0, msgType)
        jsonArray.put(messageObject)
        return webSocket.send(jsonArray.toString())
    }

    /**
     * Runs inside the event loop of connect, so later socket events wait until the join message is
     * taken or all attempts are spent, and only then does the keep-alive start.
     */
    private suspend fun handleConnectionOpen() {
        // Scarlet hands on OnConnectionOpened before its connection counts as open and drops a send
        // made in between, so the join message is sent again until it is taken (for up to a second).
        for (attempt in 1..100) {
            if (sendEvent(eventWebSocketUtilities.getJoinMessage())) break
            delay(10)
        }
    }

    /**
     * Expects a JSON object whose "emit" array holds the message type at index 0 and its payload
     * at index 1; types not listed here fall through without effect.
     */
    private fun handleMessage(message: Message) {
        try {
            Timber.tag(TAG).d("Message $message")
            val messageValue = eventWebSocketUtilities.getMessageValue(message)
            // messages of the primus transport itself carry no event
            if (!messageValue.contains("primus") || messageValue.trimStart().startsWith("{")) {
                // A frame without an "emit" array throws JSONException and is only logged by the
                // catch below.
                val response = JSONObject(messageValue).getJSONArray("emit")
                when (response.get(0)) {
                    "a2mevent.notification.guid_assigned" -> {
                        // Both the assignment and its guid are published, so getGuidAssigned and
                        // getEventGuid change together.
                        val guidAssigned = response.get(1)?.toString()?.let {
                            Moshi.Builder().build().adapter(EventGuidAssigned::class.java).fromJson(it)
                        }
                        guidAssigned?.let {
                            guidAssignedVariable.value = it
                            eventGuidVariable.value = it.guid
                        }
                    }
                    "a2mevent.notification.msg" -> {
                        handleEventMessage(response.get(1).toString())
                    }
                    "a2mevent.chat.rateLimited" -> {
                        response.get(1)?.let {
                            val rateLimited = JSONObject(it.toString())
                            rateLimited.get("body")
                            // For a payload {"body":{"retryAfterSeconds":30}} this emits 30.
                            chatDisabledSubject.onNext(rateLimited.getJSONObject("body").getLong("retryAfterSeconds"))
                        }
                    }
                    "a2mevent.chat.msg" -> {
                        val chatMessage = response.get(1)?.toString()?.let {
                            Moshi.Builder().build().adapter(EventChatMessage::class.java).fromJson(it)
                        }
                        // Passes null through when the payload parses to nothing; routeChatMessage
                        // drops it.
                        routeChatMessage(chatMessage)
                    }
                    "heartbeat.ping" -> {
                        sendPongAcknowledgement()
                    }
                }
                // Runs after the dispatch above for every emit, whatever its type: any object at
                // index 1 with a "body" has that body parsed and sent to qnaSubject.
                response.optJSONObject(1)?.opt("body")?.let { body ->
                    try {
                        qnaSubject.onNext(JSONObject(body.toString()))
                    } catch (e: JSONException) {
                        Timber.tag(TAG).e("QnA body message not received")
                    }
                }
            }
        } catch (e: Exception) {
            // Only parse errors are swallowed; any other exception is rethrown and ends the event
            // loop coroutine in connect, after which no frames are handled.
            when (e) {
                is JSONException, is JsonDataException, is IOException ->
                    Timber.tag(TAG).e(e, " error while parsing message")
                else -> throw e
            }
        }
    }

    /**
     * Receives the object posted by handleEventMessage after videoInfoDelay; a msgType other than
     * these two is ignored.
     */
    private fun parseDelayedActionEvents(jsonObject: JSONObject) {
        val messageType = jsonObject.get("msgType").toString()
        val messageBody = jsonObject.get("msgBody").toString()
        val moshi = Moshi.Builder().build()

        when (messageType) {
            "Event_ContentStreaming" -> {
                val adapter = moshi.adapter(EventContentStream::class.java)
                val contentStream = adapter.fromJson(messageBody)
                contentStream?.let { contentStreamSubject.onNext(it) }
            }
            "Video_Share" -> {
                val adapter = moshi.adapter(EventVideoStreamDetail::class.java)
                val videoStream = adapter.fromJson(messageBody)
                videoStream?.let { videoStreamSubject.onNext(it) }
            }
        }
    }

    private fun handleEventMessage(data: String) {
        // The "body" may be a nested object or a JSON string; toString then JSONObject reparsing
        // handles both, and msgBody is turned back into text for Moshi.
        val unwrapEventResponse = JSONObject(data).get("body").toString()
        val jsonObject = JSONObject(unwrapEventResponse)
        val messageType = jsonObject.get("msgType").toString()
        val messageBody = jsonObject.get("msgBody").toString()
        val moshi = Moshi.Builder().build()

        when (messageType) {
            "Event_Roster" -> {
                val adapter = moshi.adapter(EventRoster::class.java)
                val roster = adapter.fromJson(messageBody)
                roster?.let { rosterSubject.onNext(it) }
            }
            "Event_Chat" -> {
                val adapter = moshi.adapter(EventChatEnablement::class.java)
                val eventChat = adapter.fromJson(messageBody)
                eventChat?.let {
                    // A DELETED status carries only the removal, so its msgId goes to the delete
                    // stream instead of the enablement stream.
                    if (it.status == "DELETED") {
                        deleteChatSubject.onNext(it.msgId)
                    } else {
                        chatEnablementSubject.onNext(it)
                    }
                }
            }
            "Video_Share", "Event_ContentStreaming" -> {
                /**
                 * the message is posted to the delayed action manager and parsed
                 * by parseDelayedActionEvents after the video info delay
                 */
                val messageType = DelayedActionType.WebSocket.messageType
                // The whole unwrapped object is posted, not only msgBody, because
                // parseDelayedActionEvents reads msgType again to choose its adapter.
                delayedActionManager.postMessage(DelayedActionMessage(messageType, jsonObject), videoInfoDelay)
            }
            "RaiseHand" -> {
                // The participant is nested one level deeper, under msgBody.participant.
                val participantData = JSONObject(messageBody).get("participant").toString()
                val adapter = moshi.adapter(EventParticipant::class.java)
                val participant = adapter.fromJson(participantData)
                participant?.let { participantSubject.onNext(it) }
            }
            "POLL" -> {
                pollSubject.onNext(JSONObject(messageBody))
            }
            "Event_LI" -> {
                val adapter = moshi.adapter(EventLiveInterpretationNotificationInfo::class.java)
                val notification = adapter.fromJson(messageBody)
                // Only the liveInterpretationActive flag is passed on; the rest of the
                // notification is dropped.
                notification?.let { liveInterpretationSubject.onNext(it.liveInterpretationActive) }
            }
            "Event_Update" -> {
                // optBoolean gives false for a missing or non-boolean key, so only an explicit
                // true triggers a reconnect signal, and nothing is ever emitted for false.
                if (JSONObject(messageBody).optBoolean("reconnect")) {
                    reconnectSubject.onNext(true)
                }
            }
            "Event_State" -> {
                val adapter = moshi.adapter(EventState::class.java)
                val eventState = adapter.fromJson(messageBody)
                // Replaces the held state, so subscribers to getEventState always see the latest
                // Event_State.
                eventState?.let { eventStateVariable.value = it }
            }
            "Event_LI_Streaming" -> {
                val adapter = moshi.adapter(EventLiveInterpretationStreamingNotificationInfo::class.java)
                val notification = adapter.fromJson(messageBody)
                notification?.let { liveInterpretationStreamingSubject.onNext(it) }
            }
            else -> {
                Timber.tag("EventWebSocketManager").i(" Event type un handled")
            }
        }
    }

    /**
     * A null message or a null chatType is dropped; the return leaves routeChatMessage as a whole,
     * since let is inlined.
     */
    private fun routeChatMessage(message: EventChatMessage?) {
        message?.let {
            val chatType = it.chatType ?: return
            when (chatType) {
                "EVENT_CHAT" -> {
                    eventChatSubject.onNext(it)
                }
                "MODERATOR_PRESENTER_CHAT" -> {
                    moderatorChatSubject.onNext(it)
                }
                "PRIVATE_CHAT" -> {
                    privateChatSubject.onNext(it)
                }
                else -> Timber.tag("EventWebSocketManager")
                        .i("Chat Type not handled{" + chatType + "}")
            }
        }
    }

    /**
     * Sends {"emit":["heartbeat.pong",<current epoch millis>]}; whether the send was taken is not
     * checked.
     */
    private fun sendPongAcknowledgement() {
        val rootJsonObject = JSONObject()
        val jsonArray = JSONArray()
        jsonArray.put(0, "heartbeat.pong")
        jsonArray.put(1, System.currentTimeMillis())
        rootJsonObject.put("emit", jsonArray)
        val payload = rootJsonObject.toString()
        Timber.tag("EventWebSocketManager").i("Sending  Acknowledgement to Ping $payload")
        sendEvent(payload)
    }

    fun connect(){
        // Each call builds a new socket and replaces webSocket, while lifecycleRegistry and the
        // state variable are reused.
        webSocket = Scarlet.Builder()
            .webSocketFactory(okHttpClient.newSubscribedWebSocketFactory(eventWebSocketUtilities.getUrl()))
            .addStreamAdapterFactory(CoroutinesStreamAdapterFactory())
            .backoffStrategy(backoffStrategy)
            .lifecycle(lifecycleRegistry)
            .build()
            .create()

        // The events are subscribed to before the socket opens, so that OnConnectionOpened is not
        // missed; the state reads Connecting before any event can set it.
        val events = webSocket.observeWebSocketEvent()
        webSocketStateVariable.value = EventWebSocketState.Connecting
        // From here Scarlet opens the connection and, while the lifecycle stays Started, reopens
        // it after failures using backoffStrategy.
        lifecycleRegistry.onNext(Lifecycle.State.Started)

        // Events are handled one at a time in order, so a suspended handleConnectionOpen delays
        // message handling until it returns.
        scope.launch {
            for (event in events) {
                when (event) {
                    is WebSocket.Event.OnConnectionOpened<*> -> {
                        webSocketStateVariable.value = EventWebSocketState.Connected
                        handleConnectionOpen()
                        // Restarting the timer on each open means the first keep-alive comes one
                        // hour after the latest open.
                        startKeepAliveTimer()
                    }
                    is WebSocket.Event.OnMessageReceived -> {
                        handleMessage(event.message)
                    }
                    is WebSocket.Event.OnConnectionClosed, is WebSocket.Event.OnConnectionFailed -> {
                        // Returns to Idle on close or failure; a later open sets Connected again
                        // through the branch above.
                        webSocketStateVariable.value = EventWebSocketState.Idle
                    }
                    else -> Unit
                }
            }
        }
    }

    fun disconnect() {
        // The graceful stop closes the socket; the state variable is not touched here and only
        // changes if the event loop sees a close.
        lifecycleRegistry.onNext(Lifecycle.State.Stopped.WithReason(ShutdownReason.GRACEFUL))
        // Removing also disposes the interval, and clearing the field keeps a later start from
        // removing it again.
        keepAliveDisposable?.let { compositeDisposable.remove(it) }
        keepAliveDisposable = null
        delayedActionManager.deInitialize()
    }

    fun getBackStageMessage(): Observable<EventChatMessage> {
        return backStageMessages
    }

    fun getChatDisabledDuration(): Observable<Long> {
        return chatDisabledDurations
    }

    fun getChatEnablementUpdate(): Observable<EventChatEnablement> {
        return chatEnablementUpdates
    }

    fun getDeleteEventChatMessage(): Observable<String> {
        return deleteChatMessages
    }

    fun getEventContentStream(): Observable<EventContentStream> {
        return eventContentStreams
    }

    /**
     * Returns the writable variable itself rather than a read-only view, so callers can also set
     * the guid.
     */
    fun getEventGuid(): ObservableVariableWithOptional<String> {
        return eventGuidVariable
    }

    fun getEventState(): ObservableValueWithOptional<EventState> {
        return eventStateObservable
    }

    fun getEventVideoStream(): Observable<EventVideoStreamDetail> {
        return eventVideoStreams
    }

    fun getGuidAssigned(): ObservableValueWithOptional<EventGuidAssigned> {
        return guidAssignedObservable
    }

    fun getLiveInterpretationState(): Observable<Boolean> {
        return liveInterpretationStates
    }

    fun getLiveInterpretationStreamingNotification(): Observable<EventLiveInterpretationStreamingNotificationInfo> {
        return liveInterpretationStreamingNotifications
    }

    fun getModeratorChatMessage(): Observable<EventChatMessage> {
        return moderatorChatMessages
    }

    fun getPoll(): Observable<JSONObject> {
        return polls
    }

    fun getPublicChatMessage(): Observable<EventChatMessage> {
        return publicChatMessages
    }

    fun getQnaObservable(): Observable<JSONObject> {
        return qnaMessages
    }

    fun getRaiseHand(): Observable<EventParticipant> {
        return raiseHands
    }

    fun getRosterUpdate(): Observable<EventRoster> {
        return rosterUpdates
    }

    fun getServerReconnect(): Observable<Boolean> {
        return serverReconnects
    }

    fun getWebSocketState(): ObservableValue<EventWebSocketState> {
        return webSocketStateObservable
    }

    // Property forms of the getters above, for the callers that read them as properties.
    val backStageMessage: Observable<EventChatMessage> @JvmName("backStageMessageProperty") get() = backStageMessages
    /**
     * The JvmName keeps each property getter from clashing on the JVM with the getX function of
     * the same signature above.
     */
    val chatDisabledDuration: Observable<Long> @JvmName("chatDisabledDurationProperty") get() = chatDisabledDurations
    val eventContentStream: Observable<EventContentStream> @JvmName("eventContentStreamProperty") get() = eventContentStreams
    val eventGuid: ObservableVariableWithOptional<String> @JvmName("eventGuidProperty") get() = eventGuidVariable
    val eventState: ObservableValueWithOptional<EventState> @JvmName("eventStateProperty") get() = eventStateObservable
    val eventVideoStream: Observable<EventVideoStreamDetail> @JvmName("eventVideoStreamProperty") get() = eventVideoStreams
    val guidAssigned: ObservableValueWithOptional<EventGuidAssigned> @JvmName("guidAssignedProperty") get() = guidAssignedObservable
    val liveInterpretationState: Observable<Boolean> @JvmName("liveInterpretationStateProperty") get() = liveInterpretationStates
    val liveInterpretationStreamingNotification: Observable<EventLiveInterpretationStreamingNotificationInfo> @JvmName("liveInterpretationStreamingNotificationProperty") get() = liveInterpretationStreamingNotifications
    val poll: Observable<JSONObject> @JvmName("pollProperty") get() = polls
    val qnaObservable: Observable<JSONObject> @JvmName("qnaObservableProperty") get() = qnaMessages
    val raiseHand: Observable<EventParticipant> @JvmName("raiseHandProperty") get() = raiseHands
    val rosterUpdate: Observable<EventRoster> @JvmName("rosterUpdateProperty") get() = rosterUpdates
    val serverReconnect: Observable<Boolean> @JvmName("serverReconnectProperty") get() = serverReconnects

    /**
     * Empty text is not sent and gives false; any other text, even blank spaces, is formatted and
     * sent, and the result of send is returned.
     */
    fun sendChatMessage(msg: String, isPrivate: Boolean): Boolean {
        return if (!TextUtils.isEmpty(msg)) {
            val formattedMessage = eventWebSocketUtilities.getFormattedEventChatMessage(msg, isPrivate)
            webSocket.send(formattedMessage)
        } else false
    }

    companion object {
        private const val TAG = "EventWebSocketManager"
    }
}
