/*
 * Rx function that ignores its input and returns an Observable of the PubNub channel details for
 * the parent manager's meeting. The request uses the notification path and the meeting token, and
 * the result is composed with SchedulerTransformer.
 */
package app.captions.pubnub;

import com.pelrarex.Base.rest.api.ClosedCaptionAPI;

import app.alerts.DateFormats;
import app.calendar.sync.ClosedCaptionClient;
import app.util.LogUtil;
import app.util.SchedulerTransformer;

import java.util.Arrays;
import java.util.Objects;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public final class ClosedCaptionRequestMapper<T, R> implements Function {
    public final ClosedCaptionManager parent;

    public ClosedCaptionRequestMapper(ClosedCaptionManager closedCaptionManager) {
        this.parent = closedCaptionManager;
    }

    @Override
    public Object apply(Object obj) {
        ClosedCaptionManager closedCaptionManager = this.parent;
        ClosedCaptionClient closedCaptionClient = closedCaptionManager.closedCaptioningService;
        ClosedCaptionMeetingDetails closedCaptionMeetingDetails = closedCaptionManager.closedCaptionMeetingDetails;
        // Throws if the parent's meeting details were never assigned, before any request is built.
        if (closedCaptionMeetingDetails == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("closedCaptionMeetingDetails");
            throw null;
        }
        Objects.requireNonNull(closedCaptionClient);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(closedCaptionMeetingDetails, "closedCaptionMeetingDetails");
        // The path has the same shape as the stop request: notificationPath filled with the
        // cluster name, then the GUID.
        String format = String.format(closedCaptionClient.notificationPath, Arrays.copyOf(new Object[]{DateFormats.getClusterName(closedCaptionMeetingDetails.clusterOption), closedCaptionMeetingDetails.meetingGuid}, 2));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        ClosedCaptionAPI api = closedCaptionClient.api;
        // The authorization header is derived from the meeting token alone.
        String h = DateFormats.authorizationHeader(closedCaptionMeetingDetails.meetingToken);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(h, "TokenUtil.getAccessToken\u2026tingDetails.meetingToken)");
        Observable pubNubChannelDetails = api.getPubNubChannelDetails(format, h);
        String tag = LogUtil.TAG;
        return pubNubChannelDetails.compose(SchedulerTransformer.INSTANCE);
    }
}
