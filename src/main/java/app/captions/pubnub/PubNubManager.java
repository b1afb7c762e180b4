/*
 * Owns the PubNub client used for captions and tracks its connection status. statusVariable starts
 * at Connecting, and the public status reads it through a tentative wrapper whose pending work is
 * tied to compositeDisposable. unsubscribe tears down the client's subscriptions and listener and
 * puts the status back to Connecting.
 */
package app.captions.pubnub;

import android.util.Log;

import com.ralnoren.rxextensions.ObservableValue;
import com.ralnoren.rxextensions.ObservableVariable;
import com.ralnoren.rxextensions.TentativeObservableVariable;
import com.pubnub.api.PubNub;

public final class PubNubManager {
    public final io.reactivex.rxjava3.disposables.CompositeDisposable compositeDisposable;
    public PubNub pubNub;
    public final ObservableValue<ClosedCaptionStatus> status;
    public final PubNubListener subscribeCallback;
    public final TentativeObservableVariable<ClosedCaptionStatus> tentativeStatus;
    public final String tag;
    public final ObservableVariable<ClosedCaptionStatus> statusVariable;

    public PubNubManager(PubNubListener pubNubListener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pubNubListener, "pubNubSubscribeCallback");
        this.subscribeCallback = pubNubListener;
        this.tag = PubNubManager.class.getSimpleName();
        this.compositeDisposable = new io.reactivex.rxjava3.disposables.CompositeDisposable();
        this.statusVariable = new ObservableVariable<>(ClosedCaptionStatus.Connecting.INSTANCE, false, 2, null);
        this.tentativeStatus = new TentativeObservableVariable<>(this.statusVariable, 2000L, this.compositeDisposable);
        this.status = this.tentativeStatus.readonly();
    }

    public final void unsubscribe() {
        PubNub pubNub = this.pubNub;
        // Does nothing while no client exists. The client reference is kept after unsubscribing
        // until PubNubSubscriber replaces it.
        if (pubNub != null) {
            Log.i(this.tag, "PubNub UnSubscribe from all channels");
            pubNub.unsubscribeAll();
            pubNub.removeListener(this.subscribeCallback);
            this.tentativeStatus.setValue(ClosedCaptionStatus.Connecting.INSTANCE);
        }
    }
}
