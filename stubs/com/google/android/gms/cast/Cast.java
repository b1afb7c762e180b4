// Stand-in for Play services cast's Cast entry points (play-services-cast is not served here). The API's client
// binds to the cast service of Play services like the real one; no such service exists here, so connecting fails
// through the GoogleApiClient's own failure path, and the calls below answer with a "not connected" status.
package com.google.android.gms.cast;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class Cast {
    private Cast() {
    }

    /** A client for the cast device controller service of Play services. */
    static final class CastClient extends GmsClient<IInterface> {
        final CastOptions options;

        CastClient(Context context, Looper looper, ClientSettings settings, CastOptions options,
                   GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failed) {
            super(context, looper, 10, settings, callbacks, failed);
            this.options = options;
        }

        @Override
        protected IInterface createServiceInterface(IBinder binder) {
            return () -> binder;
        }

        @Override
        protected String getServiceDescriptor() {
            return "com.google.android.gms.cast.internal.ICastDeviceController";
        }

        @Override
        protected String getStartServiceAction() {
            return "com.google.android.gms.cast.service.BIND_CAST_DEVICE_CONTROLLER_SERVICE";
        }
    }

    static final Api.ClientKey<CastClient> CLIENT_KEY = new Api.ClientKey<>();

    public static final Api<CastOptions> API = new Api<>("Cast.API",
            new Api.AbstractClientBuilder<CastClient, CastOptions>() {
                @Override
                public CastClient buildClient(Context context, Looper looper, ClientSettings settings, CastOptions options,
                                              GoogleApiClient.ConnectionCallbacks callbacks,
                                              GoogleApiClient.OnConnectionFailedListener failed) {
                    return new CastClient(context, looper, settings, options, callbacks, failed);
                }
            }, CLIENT_KEY);

    public static final CastApi CastApi = new CastApi.CastApiImpl();

    /** Told about the receiver application's state on the cast device. */
    public abstract static class Listener {
        public void onApplicationStatusChanged() {
        }

        public void onApplicationDisconnected(int statusCode) {
        }

        public void onVolumeChanged() {
        }
    }

    /** The device to talk to and the listener told about it. */
    public static final class CastOptions implements Api.ApiOptions.HasOptions {
        final CastDevice castDevice;
        final Listener castListener;

        private CastOptions(Builder builder) {
            this.castDevice = builder.castDevice;
            this.castListener = builder.castListener;
        }

        public static Builder builder(CastDevice castDevice, Listener castListener) {
            return new Builder(castDevice, castListener);
        }

        public static final class Builder {
            final CastDevice castDevice;
            final Listener castListener;

            public Builder(CastDevice castDevice, Listener castListener) {
                this.castDevice = castDevice;
                this.castListener = castListener;
            }

            public CastOptions build() {
                return new CastOptions(this);
            }
        }
    }

    /** Result of launching or joining a receiver application. */
    public interface ApplicationConnectionResult extends Result {
        ApplicationMetadata getApplicationMetadata();

        String getApplicationStatus();

        String getSessionId();

        boolean getWasLaunched();
    }

    /** Receives the messages of one namespace from the receiver application. */
    public interface MessageReceivedCallback {
        void onMessageReceived(CastDevice castDevice, String namespace, String message);
    }

    /** Application and channel calls on a connected cast client. */
    public interface CastApi {
        PendingResult<ApplicationConnectionResult> launchApplication(GoogleApiClient client, String applicationId,
                                                                     LaunchOptions launchOptions);

        PendingResult<Status> stopApplication(GoogleApiClient client);

        void setMessageReceivedCallbacks(GoogleApiClient client, String namespace, MessageReceivedCallback callbacks)
                throws IOException;

        void removeMessageReceivedCallbacks(GoogleApiClient client, String namespace) throws IOException;

        /** Keeps the channel callbacks per client; no receiver application ever runs here. */
        final class CastApiImpl implements CastApi {
            private final Map<GoogleApiClient, Map<String, MessageReceivedCallback>> channels = new HashMap<>();

            @Override
            public PendingResult<ApplicationConnectionResult> launchApplication(GoogleApiClient client, String applicationId,
                                                                                LaunchOptions launchOptions) {
                // Fails at once with a not-connected status whatever the client's state, so no
                // receiver application is launched or joined and every getter below gives null or
                // false; the library's call launches or joins the application on the connected
                // device.
                final Status status = new Status(CommonStatusCodes.API_NOT_CONNECTED);
                return PendingResults.immediateFailedResult(new ApplicationConnectionResult() {
                    @Override
                    public ApplicationMetadata getApplicationMetadata() {
                        return null;
                    }

                    @Override
                    public String getApplicationStatus() {
                        return null;
                    }

                    @Override
                    public String getSessionId() {
                        return null;
                    }

                    @Override
                    public boolean getWasLaunched() {
                        return false;
                    }

                    @Override
                    public Status getStatus() {
                        return status;
                    }
                }, client);
            }

            @Override
            public PendingResult<Status> stopApplication(GoogleApiClient client) {
                // Also answers not connected at once, where the library's call stops the running
                // receiver application.
                return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.API_NOT_CONNECTED), client);
            }

            @Override
            public synchronized void setMessageReceivedCallbacks(GoogleApiClient client, String namespace,
                                                                 MessageReceivedCallback callbacks) throws IOException {
                // Only a connected client may register, but the callbacks are just kept in the map
                // and never called, since no message arrives here; the library wires them to the
                // receiver's channel so each incoming message of the namespace reaches them.
                if (!client.isConnected()) {
                    throw new IOException("The cast client is not connected");
                }
                channels.computeIfAbsent(client, c -> new HashMap<>()).put(namespace, callbacks);
            }

            @Override
            public synchronized void removeMessageReceivedCallbacks(GoogleApiClient client, String namespace)
                    throws IOException {
                Map<String, MessageReceivedCallback> forClient = channels.get(client);
                if (forClient != null) {
                    forClient.remove(namespace);
                }
            }
        }
    }
}
