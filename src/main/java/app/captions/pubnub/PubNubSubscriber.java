/*
 * Takes channel details and reconnects the captions PubNub client. It drops any earlier
 * subscription, then builds a new client from the response's subscribe and auth keys with random
 * ids. It points the shared listener at the manager's status variable and subscribes to the listed
 * channels.
 */
package app.captions.pubnub;

import android.util.Log;

import com.ralnoren.rxextensions.ObservableVariable;
import com.pelrarex.Base.rest.model.closedcaptioning.PubNubChannelDetailsResponse;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;

import java.util.Objects;
import java.util.UUID;

public final class PubNubSubscriber<T> implements io.reactivex.rxjava3.functions.Consumer {
    public final ClosedCaptionManager parent;

    public PubNubSubscriber(ClosedCaptionManager closedCaptionManager) {
        this.parent = closedCaptionManager;
    }

    @Override
    public void accept(Object obj) throws Throwable {
        PubNubChannelDetailsResponse channelDetails = (PubNubChannelDetailsResponse) obj;
        PubNubManager pubNubManager = this.parent.pubNubManager;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(channelDetails, "t");
        Objects.requireNonNull(pubNubManager);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelDetails, "pubNubChannelDetailsResponse");
        // Unsubscribing first removes the listener from the old client and resets the status to
        // Connecting before the old client is replaced.
        pubNubManager.unsubscribe();
        // One random UUID is made for the user id here and another for setUuid below, so each
        // reconnect uses ids unrelated to earlier ones.
        PNConfiguration pNConfiguration = new PNConfiguration(new com.pubnub.api.UserId(UUID.randomUUID().toString()));
        pNConfiguration.setSubscribeKey(channelDetails.getPubnubCredentials().getSubscribeKey());
        pNConfiguration.setPublishKey("");
        pNConfiguration.setAuthKey(channelDetails.getPubnubCredentials().getAuthKey());
        pNConfiguration.setUuid(UUID.randomUUID().toString());
        pubNubManager.pubNub = new PubNub(pNConfiguration);
        PubNubListener pubNubListener = pubNubManager.subscribeCallback;
        ObservableVariable<ClosedCaptionStatus> observableVariable = pubNubManager.statusVariable;
        Objects.requireNonNull(pubNubListener);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(observableVariable, "event");
        // The listener gets the manager's statusVariable as its connection-state target, the same
        // variable the tentative status reads.
        pubNubListener.pubNubConnectionState = observableVariable;
        PubNub pubNub = pubNubManager.pubNub;
        if (pubNub != null) {
            pubNub.addListener(pubNubManager.subscribeCallback);
            // The listener is added before subscribing so events from the new subscription reach
            // it.
            pubNub.subscribe().channels(channelDetails.getChannelNames()).execute();
        }
        Log.i(pubNubManager.tag, "PubNub Subscribe from all channels");
    }
}
