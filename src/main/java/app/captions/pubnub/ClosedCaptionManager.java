/*
 * Decides whether captions are offered for a meeting and stops them, publishing a caption status
 * that starts as Connecting and ends as Stopped. The constructor hands the PubNub manager's status
 * updates to a listener built on this manager. The meeting details field must be assigned before
 * stopClosedCaptioning or the request mapper reads it. Stopping fires the stop request in the
 * background, logs any failure through PubNubErrorLogger, then tears down the PubNub subscription.
 */
package app.captions.pubnub;

import com.ralnoren.rxextensions.ObservableValue;
import com.ralnoren.rxextensions.ObservableVariable;
import com.pelrarex.Base.rest.api.ClosedCaptionAPI;
import com.pelrarex.Base.services.model.MeetingFeatures;
import com.pelrarex.Base.services.model.MeetingInfo;

import app.alerts.DateFormats;
import app.calendar.sync.ClosedCaptionClient;

import java.util.Arrays;
import java.util.Objects;

public final class ClosedCaptionManager {
    public ClosedCaptionMeetingDetails closedCaptionMeetingDetails;
    public final ClosedCaptionClient closedCaptioningService;
    public final PubNubManager pubNubManager;
    public final String tag;
    public final ObservableValue<ClosedCaptionStatus> status;
    public final ObservableVariable<ClosedCaptionStatus> statusVariable;
    public io.reactivex.rxjava3.disposables.Disposable requestDisposable = null;
    /** Captions are shown (status Active or Idle) rather than stopped; the meeting screen keeps it in step. */
    public boolean enabled;

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ClosedCaptionManager(ClosedCaptionClient closedCaptionClient, PubNubManager pubNubManager) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(closedCaptionClient, "closedCaptioningService");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pubNubManager, "pubNubManager");
        this.closedCaptioningService = closedCaptionClient;
        this.pubNubManager = pubNubManager;
        this.tag = ClosedCaptionManager.class.getSimpleName();
        this.statusVariable = new ObservableVariable<>(ClosedCaptionStatus.Connecting.INSTANCE, false, 2, null);
        // Observers should use status, the read-only view of statusVariable.
        this.status = this.statusVariable.readonly();
        // The caption connection's status (Idle once PubNub connects) is published as this manager's.
        pubNubManager.compositeDisposable.add(pubNubManager.status.subscribe(new com.pelrarex.Base.meeting.closedcaptioning.ClosedCaptionStatusListener(this)));
    }

    /**
     * Returns true only when meetingInfo is non-null, captions are allowed, features exist and the
     * Android mobile flag is on; a null at any step gives false.
     */
    public final boolean isClosedCaptioningAvailable(MeetingInfo meetingInfo) {
        boolean isClosedCaptioningAllowed;
        boolean isMobileAndroidCCEnabled;
        if (meetingInfo != null) {
            isClosedCaptioningAllowed = meetingInfo.isClosedCaptioningAllowed();
        } else {
            isClosedCaptioningAllowed = false;
        }
        if (isClosedCaptioningAllowed) {
            MeetingFeatures features = null;
            if (meetingInfo != null) {
                features = meetingInfo.getFeatures();
            }
            if (features != null) {
                isMobileAndroidCCEnabled = features.isMobileAndroidCCEnabled();
            } else {
                isMobileAndroidCCEnabled = false;
            }
            if (isMobileAndroidCCEnabled) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * The details must be set, or this throws before anything is stopped. The order is: send the
     * stop request, dispose the pending request, unsubscribe, then report Stopped.
     */
    public final void stopClosedCaptioning() {
        ClosedCaptionMeetingDetails closedCaptionMeetingDetails = this.closedCaptionMeetingDetails;
        if (closedCaptionMeetingDetails == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("closedCaptionMeetingDetails");
            throw null;
        }
        if (closedCaptionMeetingDetails != null) {
            ClosedCaptionClient closedCaptionClient = this.closedCaptioningService;
            Objects.requireNonNull(closedCaptionClient);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(closedCaptionMeetingDetails, "closedCaptionMeetingDetails");
            // The stop path is a format string filled with the cluster name derived from
            // clusterOption and the meeting GUID, in that order.
            String format = String.format(closedCaptionClient.stopPath, Arrays.copyOf(new Object[]{DateFormats.getClusterName(closedCaptionMeetingDetails.clusterOption), closedCaptionMeetingDetails.meetingGuid}, 2));
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
            ClosedCaptionAPI api = closedCaptionClient.api;
            String h = DateFormats.authorizationHeader(closedCaptionMeetingDetails.meetingToken);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(h, "TokenUtil.getAccessToken\u2026tingDetails.meetingToken)");
            // Runs on the io scheduler; success is ignored and any error message is logged under
            // this manager's tag. The call is not awaited, so the teardown below happens at once.
            api.stopClosedCaptioning(format, h).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).subscribe(response -> { }, new PubNubErrorLogger<>(this));
            io.reactivex.rxjava3.disposables.Disposable disposable = this.requestDisposable;
            if (disposable != null) {
                disposable.dispose();
            }
            // Unsubscribing puts the PubNub manager's own status back to Connecting before this
            // manager's status becomes Stopped.
            this.pubNubManager.unsubscribe();
            this.statusVariable.setValue(ClosedCaptionStatus.Stopped.INSTANCE);
        }
    }
}
