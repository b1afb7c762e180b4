/*
 * Receives PubNub subscribe callbacks and turns caption traffic into CCMessage events on
 * messageEvent, which readers see through the read-only messages stream. Each payload is parsed
 * first as a PubNubMessage and, if that throws, as a PubNubStateMessage. Every non-null parse
 * restarts a five-second timer that posts an empty CCMessage if no further message arrives. Status
 * callbacks reconnect after timeouts or unexpected disconnects and set pubNubConnectionState to
 * Idle on connect, so that field must be assigned before a connect status arrives. The presence,
 * file, signal, object and message-action callbacks do nothing.
 */
package app.captions.pubnub;

import android.util.Log;

import com.ralnoren.rxextensions.ObservableEvent;
import com.ralnoren.rxextensions.ObservableVariable;
import com.pelrarex.Base.meeting.closedcaptioning.dataclasses.PubNubMessage;
import com.pelrarex.Base.meeting.closedcaptioning.dataclasses.PubNubStateMessage;
import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.enums.PNStatusCategory;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * Parses and publishes all messages from PubNub to the event bus.
 */
public final class PubNubListener extends SubscribeCallback {

    /**
     * Log tag taken from the Kotlin class's simple name, so it reads PubNubListener.
     */
    public final String tag = Reflection.getOrCreateKotlinClass(PubNubListener.class).getSimpleName();
    /**
     * Seconds of silence after the last parsed message before resetTimeout's timer posts an empty
     * caption.
     */
    public final long timeoutSeconds = 5;

    public final ObservableEvent<CCMessage> messageEvent = new ObservableEvent<>(false);
    public final Observable<CCMessage> messages = messageEvent.readOnly();
    /**
     * Pending silence timer; resetTimeout disposes it before replacing it, so at most one timer is
     * live at a time.
     */
    public Disposable timeoutTask;

    @Override
    public void presence(PubNub pubnub, PNPresenceEventResult presence) { }

    @Override
    public void file(PubNub pubnub, com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult result) { }

    @Override
    public void signal(PubNub pubnub, com.pubnub.api.models.consumer.pubsub.PNSignalResult result) { }

    @Override
    public void uuid(PubNub pubnub, com.pubnub.api.models.consumer.objects_api.uuid.PNUUIDMetadataResult result) { }

    @Override
    public void channel(PubNub pubnub, com.pubnub.api.models.consumer.objects_api.channel.PNChannelMetadataResult result) { }

    @Override
    public void membership(PubNub pubnub, com.pubnub.api.models.consumer.objects_api.membership.PNMembershipResult result) { }

    @Override
    public void messageAction(PubNub pubnub, com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult result) { }

    @Override
    public void status(PubNub pubnub, PNStatus status) {
        // A null status and a status with no category are both logged as errors and otherwise
        // ignored.
        PNStatusCategory statusCategory = status != null? status.getCategory() : null;
        if (statusCategory == null) {
            Log.e(tag, String.valueOf(status));
            return;
        }
        switch (statusCategory) {
            // Timeouts and unexpected disconnects both ask the client to reconnect; with a null
            // client the event is only logged.
            case PNTimeoutCategory: {
                Log.i(tag, "PNTimeoutCategory: Reconnecting PubNub");
                if (pubnub != null) {
                    pubnub.reconnect();
                }
                break;
            }
            case PNUnexpectedDisconnectCategory: {
                Log.i(tag, "PNUnexpectedDisconnectCategory: Reconnecting PubNub");
                if (pubnub != null) {
                    pubnub.reconnect();
                }
                break;
            }
            case PNConnectedCategory: {
                Log.i(tag, "Connected to PubNub");
                // Mirrors a Kotlin lateinit check: a connect status before pubNubConnectionState
                // is assigned throws UninitializedPropertyAccessException.
                if (pubNubConnectionState == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pubNubConnectionState");
                    throw null;
                }
                pubNubConnectionState.setValue(ClosedCaptionStatus.Idle.INSTANCE);
                break;
            }
            // Any other category is logged at error level, with no reconnect or state change.
            default:
                Log.e(tag, String.valueOf(status));
        }
    }

    @Override
    public void message(PubNub pubnub, PNMessageResult pnMessageResult) {
        Log.i(tag, "PubNubMessageReceived: " + (pnMessageResult != null? String.valueOf(pnMessageResult.getMessage()) : null));
        try {
            Gson jsonParser = new Gson();
            // The payload's string form is parsed as a PubNubMessage; a JSON mismatch, or a null
            // body when getInterim is read, throws into the catch below, which retries the same
            // payload as a state message.
            PubNubMessage pubNubMessage = Primitives.wrap(PubNubMessage.class).cast(
                    jsonParser.fromJson(String.valueOf(pnMessageResult != null ? pnMessageResult.getMessage() : null), PubNubMessage.class));
                if (pubNubMessage != null) {
                    // Only interim bodies are forwarded as captions, but any non-null parse,
                    // interim or not, restarts the silence timer.
                    if (pubNubMessage.getBody().getInterim()) {
                        messageEvent.postEvent(new CCMessage(pubNubMessage.getBody().getTranscript()));
                    }
                    resetTimeout();
                }
        }
        catch (Exception e) {
            Log.i(tag, "PubNubMessageParseError: " + e.getMessage());
            //there was a parsing error, likely a publishState message, try that
            try {
                // Fallback parse of the same payload as a PubNubStateMessage, whose state string
                // is posted as the caption text; a second failure is only logged.
                Gson jsonParser = new Gson();
                PubNubStateMessage pubNubStateMessage = Primitives.wrap(PubNubStateMessage.class).cast(
                        jsonParser.fromJson(String.valueOf(pnMessageResult != null ? pnMessageResult.getMessage() : null), PubNubStateMessage.class));
                if (pubNubStateMessage != null) {
                    messageEvent.postEvent(new CCMessage(pubNubStateMessage.getBody().getState()));
                    resetTimeout();
                }
            }
            catch (Exception ce) {
                Log.i(tag, "PubNubMessageParseError: " + ce.getMessage());
            }
        }
    }

    /** Resets the timeout task */
    public final void resetTimeout() {
        // Disposing the previous timer first means only the latest message's countdown can fire;
        // e.g. messages at 0s and 3s yield one empty caption at 8s, not one at 5s.
        Disposable timeoutTask = this.timeoutTask;
        if  (timeoutTask != null) {
            timeoutTask.dispose();
        }

        this.timeoutTask = Observable.timer(timeoutSeconds, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).subscribe(new Consumer() {
                    @Override
                    public void accept(Object t) {
                        Long tick = (Long)t;
                        messageEvent.postEvent(new CCMessage(""));
                        Log.i(tag, "PubNubMessageEmptyMessage");
                    }
                });
    }

    /**
     * Assigned from outside this class; status writes Idle into it on each connect.
     */
    public ObservableVariable<ClosedCaptionStatus> pubNubConnectionState;

}
