// Stand-in for Play services cast's RemoteMediaPlayer: media control over the receiver's media channel. No receiver
// runs here, so each request answers with a "not connected" status and the stream position stays 0.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

public class RemoteMediaPlayer implements Cast.MessageReceivedCallback {
    private static final String NAMESPACE = "urn:x-cast:com.google.cast.media";

    private final Object lock = new Object();
    private long streamPosition;
    private OnStatusUpdatedListener statusUpdatedListener;

    /** Told when the receiver reports a new media status. */
    public interface OnStatusUpdatedListener {
        void onStatusUpdated();
    }

    /** The answer to a media request. */
    public interface MediaChannelResult extends Result {
        JSONObject getCustomData();
    }

    public String getNamespace() {
        return NAMESPACE;
    }

    public long getApproximateStreamPosition() {
        synchronized (lock) {
            return streamPosition;
        }
    }

    public void setOnStatusUpdatedListener(OnStatusUpdatedListener listener) {
        statusUpdatedListener = listener;
    }

    public PendingResult<MediaChannelResult> load(GoogleApiClient client, MediaInfo mediaInfo, boolean autoplay,
                                                  long playPosition, long[] activeTrackIds, JSONObject customData) {
        // Nothing is sent and the arguments are ignored: the result fails at once with
        // API_NOT_CONNECTED, whatever the client's state, where the library sends a load request.
        return notConnected(client);
    }

    public PendingResult<MediaChannelResult> play(GoogleApiClient client) {
        return notConnected(client);
    }

    public PendingResult<MediaChannelResult> seek(GoogleApiClient client, long position) {
        return notConnected(client);
    }

    @Override
    public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
        // Any message on any namespace fires the listener here, and no status or stream position
        // is updated; the library first parses media status messages.
        OnStatusUpdatedListener listener = statusUpdatedListener;
        if (listener != null) {
            listener.onStatusUpdated();
        }
    }

    private static PendingResult<MediaChannelResult> notConnected(GoogleApiClient client) {
        final Status status = new Status(CommonStatusCodes.API_NOT_CONNECTED);
        return PendingResults.immediateFailedResult(new MediaChannelResult() {
            @Override
            public JSONObject getCustomData() {
                return null;
            }

            @Override
            public Status getStatus() {
                return status;
            }
        }, client);
    }
}
