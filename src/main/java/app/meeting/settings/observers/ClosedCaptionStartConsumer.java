package app.meeting.settings.observers;

import androidx.annotation.NonNull;

import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;
import com.pelrarex.Base.rest.api.ClosedCaptionAPI;
import com.pelrarex.Base.rest.model.closedcaptioning.StartClosedCaptionRequest;

import app.calendar.sync.ClosedCaptionClient;
import app.captions.pubnub.ClosedCaptionManager;
import app.captions.pubnub.ClosedCaptionMeetingDetails;
import app.captions.pubnub.ClosedCaptionRequestMapper;
import app.captions.pubnub.ClosedCaptionStatus;
import app.captions.pubnub.PubNubErrorLogger;
import app.captions.pubnub.PubNubSubscriber;
import app.alerts.DateFormats;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.operators.mixed.SingleFlatMapObservable;

import java.util.Objects;

import retrofit2.Response;

/**
 * Consumer for clicks on the closed caption option
 *
 * In the described method, we are doing the following:
 * <li> 1. Stop closed captioning if it is not inactive or stopped
 * <li> 2. Otherwise subscribe to caption updates and mark captioning as starting
 * <li> 2a. Send the start closed captioning request
 * <li> 2b. Map the response and subscribe to the result
 * <li> 3. Hide the panel after a short delay
 * <p>
 */
@SuppressWarnings("FieldCanBeLocal")
public final class ClosedCaptionStartConsumer implements Consumer<Object> {

    public final BottomSheetFragment bottomSheet;

    public ClosedCaptionStartConsumer(@NonNull BottomSheetFragment bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    /**
     * Toggles captioning. Any status other than Inactive or Stopped counts as running and is
     * stopped; otherwise captioning is started. With no caption manager nothing happens, and the
     * panel is not hidden either.
     */
    @Override
    public void accept(@NonNull Object clickedItem) {
        ClosedCaptionManager captionManager = bottomSheet.closedCaptionManager;
        if (captionManager != null) {
            if (!(captionManager.status.getValue() instanceof ClosedCaptionStatus.Connecting)
                    && !(captionManager.status.getValue() instanceof ClosedCaptionStatus.Stopped)) {
                captionManager.stopClosedCaptioning();
            } else {
                // Connecting is published before the start request is sent; caption updates
                // arrive through the manager's PubNub subscription.
                captionManager.statusVariable.setValue(ClosedCaptionStatus.Connecting.INSTANCE);
                Single<Response<Void>> startRequest = null;
                ClosedCaptionClient client = captionManager.closedCaptioningService;
                if (client != null) {
                    ClosedCaptionMeetingDetails details = captionManager.closedCaptionMeetingDetails;
                    // Same path arguments as the stop request: cluster name first, then the
                    // meeting guid.
                    String url = String.format(client.startPath,
                            DateFormats.getClusterName(details.clusterOption), details.meetingGuid);
                    ClosedCaptionAPI api = client.api;
                    String accessToken = DateFormats.authorizationHeader(details.meetingToken);
                    startRequest = api.startClosedCaptioning(url, accessToken, new StartClosedCaptionRequest(details.meetingPasscode));
                }
                String format = DateFormats.DEFAULT_FORMAT;
                // startRequest is non-null only when the manager has a caption client;
                // requireNonNull throws otherwise.
                Objects.requireNonNull(startRequest);
                // Results are delivered on the main thread, so the mapper and both subscribers
                // below run there.
                Single scheduled = startRequest.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                ClosedCaptionRequestMapper mapper = new ClosedCaptionRequestMapper<>(captionManager);
                // The mapped response is flattened into an Observable. PubNubSubscriber receives
                // its items, and PubNubErrorLogger receives any error from the request or the
                // mapping.
                captionManager.requestDisposable = new SingleFlatMapObservable<>(scheduled, mapper)
                        .subscribe(new PubNubSubscriber(captionManager), new PubNubErrorLogger(captionManager));
            }
            // Runs after both the stop and the start branch: the panel hides 1000 ms after the
            // click.
            bottomSheet.mClosedCaption.postDelayed(() -> bottomSheet.hidePanel(), 1000L);
        }
    }


}
