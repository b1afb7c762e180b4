/*
 * Runs a Cast session from route selection through remote playback. When the media router selects
 * a route, RouteCallback stores the route and creates a RemoteMediaPlayer. It then assembles a
 * Google API client for Cast.API with this manager's callbacks and connects it.
 * ConnectionCallbacks then launches the receiver application, or after a suspension restores the
 * message channel through reconnect(). onConnectionSuccess() attaches the media channel, and
 * startCasting() loads the active player's stream, seeking to the local video position once it has
 * loaded. disconnect() is the shared teardown, used by failure paths, route unselection and
 * CastAppSessionCallback.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.pelrarex.Base.R;
import com.pelrarex.Base.primetime.attendee.AttendeeActivity;
import com.pelrarex.Base.primetime.player.PlayerHandler;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.internal.zabe;
import com.google.android.gms.common.api.internal.zat;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.signin.SignInOptions;

import androidx.collection.ArrayMap;

import app.player.hls.PlayerEngine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Facilitates Cast
 * 
 */
public class CastManager {

	public static final String TAG = "w1";
	/**
	 * Set from the selected route's extras in onRouteSelected; cleared by disconnect() and
	 * onRouteUnselected.
	 */
	public CastDevice castDevice = null;
	/**
	 * A null value means there is no session: disconnect() returns early on it and nulls it at its
	 * end, and onRouteSelected replaces it with a freshly built client.
	 */
	public GoogleApiClient apiClient;
	/**
	 * Created anew for each selected route. seekTo, startCasting, onConnectionSuccess and
	 * reconnect all rely on it being non-null.
	 */
	public RemoteMediaPlayer playbackController;
	public androidx.mediarouter.media.MediaRouter mediaRouter;
	public androidx.mediarouter.media.MediaRouteSelector routeSelector;
	/**
	 * Holds the CastAppSessionCallback that was handed to the Cast options of the current client.
	 */
	public Cast.Listener sessionCallback;
	/**
	 * The launch request of the receiver application while it is unanswered; cleared once it succeeded.
	 */
	public PendingResult<?> pendingResult;
	public RouteCallback routeCallback;
	/**
	 * Every status report casts this to AttendeeActivity.CastCallback, so it must be an instance
	 * of that type before any callback here fires.
	 */
	public CastListener activityCallback;
	/**
	 * Kept so that reconnect() can report the same route to the activity again after a suspension.
	 */
	public androidx.mediarouter.media.MediaRouter.RouteInfo selectedRoute = null;
	/**
	 * Set while the connection is suspended, so the next onConnected() restores the session.
	 * disconnect() clears it.
	 */
	public boolean reconnecting = false;
	/**
	 * Checked only by startCasting(), and this class never sets it, so whoever creates the manager
	 * must keep it current.
	 */
	public boolean networkAvailable = false;
	public boolean pendingStop = false;

	// Receiver application launched on the cast device
	private final  String  appId = "CC1AD845";	
	/**
	 * Supplies the main looper, package name and class name used when the API client is built.
	 */
	public Context context;

	/**
	 * Only stores the context. mediaRouter must be assigned before disconnect() or
	 * onConnectionFailed() run, because both call it directly.
	 */
	public CastManager(Context context) {

		this.context = context;

	}

	/**
	 * Launches the receiver application once connected, or restores the session after a suspension.
	 */
	public class ConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

		public final CastManager castManager = CastManager.this;

		/**
		 * Marks the session as reconnecting, so the next onConnected() restores it instead of launching the
		 * receiver again.
		 */
		@Override
		public void onConnectionSuspended(int cause) {

			Log.w(TAG, "onConnectionSuspended ");
			reconnecting = true;
			((AttendeeActivity.CastCallback) activityCallback).onCastStatus(3);
		}

		@Override
		public void onConnected(Bundle bundle) {

			// The flag is cleared before reconnect(), so the restored session is no longer
			// treated as suspended.
			if (reconnecting) {
				Log.i(TAG, " Waiting For Reconnect ");
				reconnecting = false;
				// The bundle is passed on so reconnect() can tell whether the receiver application
				// stopped during the suspension.
				reconnect(CastManager.this, bundle);

			} else {

				try {

					GoogleApiClient client = apiClient;
					LaunchOptions launchOptions = new LaunchOptions();
					// With relaunch disabled, a receiver application that is already running is
					// joined rather than restarted.
					launchOptions.setRelaunchIfRunning(false);
					pendingResult = Cast.CastApi.launchApplication(client, appId, launchOptions);
					// The pending launch is kept in pendingResult, and its outcome goes to a
					// ConnectionResultListener built from this callbacks object.
					pendingResult.setResultCallback(new ConnectionResultListener(this));

				} catch (Exception e) {

					// Any failure to launch tears the client down first and only then reports
					// status 0 to the activity.
					Log.e(TAG, "Exception while launching application ");
					e.printStackTrace();
					disconnect();
					((AttendeeActivity.CastCallback) activityCallback).onCastStatus(0);

				} 
			}
		}
	}

	/**
	 * Reports connection failures to the activity callback.
	 */
	public class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {

		@Override
		public void onConnectionFailed(ConnectionResult result) {

			Log.w(TAG, "onConnectionFailed "+result);
			// Error code 2 unselects the route with reason 1 and reports status 4; every other
			// error reports status 2 and leaves the route selected.
			if(2 == result.getErrorCode())
			{
				mediaRouter.unselect(1);
				((AttendeeActivity.CastCallback) activityCallback).onCastStatus(4);
			}
			else
			((AttendeeActivity.CastCallback) activityCallback).onCastStatus(2);

		}
	}

	/**
	 * On App Disconnection , intimate the PLayback Controller , client and all listeners to disconnect
	 * 
	 */

	public void disconnect() {

		// Cleared before the guard, so even a call without a client leaves no pending restore
		// behind.
		reconnecting = false;
		// Returns at once without a client, so repeated calls do nothing.
		if (apiClient == null) {
			return;

		}

		mediaRouter.unselect(2);

		try {

			// The remote-side teardown runs only when apiClient.isConnected() holds. The namespace is read
			// before the controller is dropped.
			if (apiClient.isConnected()) {
				GoogleApiClient client = apiClient;
				Cast.CastApi.stopApplication(client);
				if (playbackController != null) {
					String namespace = playbackController.getNamespace();
					// A failure here goes to the catch below. On this path playbackController is
					// left in place.
					Cast.CastApi.removeMessageReceivedCallbacks(apiClient, namespace);
					// Detaches the CastRouteCallback that RouteCallback.onRouteSelected set before
					// dropping the controller.
					playbackController.setOnStatusUpdatedListener(null);
					playbackController = null;

				}

			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, "Exception while removing application ");
			((AttendeeActivity.CastCallback) activityCallback).onCastStatus(0);
		}

		// Checked again because the remote teardown above may have thrown; the local connection is
		// closed in either case.
		if (apiClient.isConnected()) {

			apiClient.disconnect();
		}

		// Nulling the client makes every later call return at the guard until a new route builds
		// another client.
		apiClient = null;
		castDevice = null;
	}

	/**
	 * Seeks the remote playback to the given position and resumes it.
	 */
	public void seekTo(long position) {
		// Does nothing without a controller. Otherwise it sends the seek and then play on the same
		// client, without waiting for the seek result.
		RemoteMediaPlayer controller = playbackController;
		if (controller != null) {
			controller.seek(apiClient, position);
			RemoteMediaPlayer current = playbackController;
			GoogleApiClient client = apiClient;
			Objects.requireNonNull(current);
			current.play(client);
		}
	}

	/**
	 * Loads the stream of the active player on the cast device.
	 */
	public void startCasting() {
		// Without a network the load is not attempted; status 2 is reported and the session stays
		// connected.
		if (!networkAvailable) {
			Log.e(TAG, " RemoteVideoPlayback, internet not available ");
			((AttendeeActivity.CastCallback) activityCallback).onCastStatus(2);
			return;
		}
		AttendeeActivity.CastCallback callback = (AttendeeActivity.CastCallback) activityCallback;
		AttendeeActivity activity = callback.activity;
		String title = null;
		// Hides any earlier progress view, prepares the activity, then shows progress again with
		// the cast_connecting text formatted with the device name.
		AttendeeActivity.showCastProgress(activity, false, null);
		AttendeeActivity.prepareForCasting(activity);
		String message = String.format(activity.getString(R.string.cast_connecting), activity.castDeviceName);
		AttendeeActivity.showCastProgress(activity, true, message);

		// The player type's ordinal picks the URL: 0 takes peoplePlayer's URL, 1 takes
		// contentPlayer's URL and 2 takes videoUrl. Any other ordinal leaves url null.
		int playerOrdinal = activity.playerType.ordinal();
		String url;
		if (playerOrdinal != 0) {
			if (playerOrdinal != 1) {
				if (playerOrdinal != 2) {
					url = null;
				} else {
					url = activity.videoUrl.getUrl();
				}
			} else {
				url = activity.contentPlayer.playerUrl.getUrl();
			}
		} else {
			url = activity.peoplePlayer.playerUrl.getUrl();
		}
		// Ordinal 0 gets the video title and ordinals 1 and 2 get the content title; any other
		// ordinal keeps null, but it has already produced a null url.
		if (playerOrdinal != 0) {
			if (playerOrdinal == 1 || playerOrdinal == 2) {
				title = activity.getString(R.string.content);
			}
		} else {
			title = activity.getString(R.string.video);
		}
		// With no stream, the client is torn down before status 1 is reported, so the activity
		// sees a closed session.
		if (url == null) {
			Log.e(TAG, " Something is wrong, Appears like no stream is available for casting ");
			disconnect();
			((AttendeeActivity.CastCallback) activityCallback).onCastStatus(1);
			return;
		}
		MediaMetadata metadata = new MediaMetadata(1);
		metadata.putString("com.google.android.gms.cast.metadata.TITLE", title);
		// The content type marks the URL as an HLS playlist; the URL itself serves as the media's
		// content id.
		MediaInfo mediaInfo = new MediaInfo.Builder(url).setContentType("application/x-mpegURL").setStreamType(1)
				.setMetadata(metadata).build();
		RemoteMediaPlayer controller = playbackController;
		GoogleApiClient client = apiClient;
		// Throws unless RouteCallback.onRouteSelected has created a controller that disconnect() has not yet
		// cleared.
		Objects.requireNonNull(controller);
		// Loads with autoplay on; the start position is chosen afterwards in the result callback
		// by a seek.
		controller.load(client, mediaInfo, true, -1L, null, null).setResultCallback(new ResultCallback<Result>() {
			@Override
			public void onResult(Result result) {
				// Fields are read again inside the callback because they may have changed while
				// the load was pending.
				if (((RemoteMediaPlayer.MediaChannelResult) result).getStatus().isSuccess()) {
					RemoteMediaPlayer loadedController = playbackController;
					GoogleApiClient loadedClient = apiClient;
					AttendeeActivity.CastCallback loadCallback = (AttendeeActivity.CastCallback) activityCallback;
					AttendeeActivity castActivity = loadCallback.activity;
					// The seek defaults to 0. Only a VIDEO player with an active handler and a
					// non-null engine supplies its current position, so content playback starts
					// from the beginning.
					long position = 0L;
					// continue from the local video position
					if (PlayerHandler.PlayerType.VIDEO == castActivity.playerType) {
						PlayerHandler playerHandler = castActivity.videoPlayer;
						if (playerHandler != null && playerHandler.isPlayerActive()) {
							PlayerEngine player = playerHandler.hlsPlayer;
							if (player != null) {
								position = player.getCurrentPosition();
							}
						}
					}
					loadedController.seek(loadedClient, position);
				} else {
					// A failed load closes the session and reports status 1, the same as a missing
					// stream.
					disconnect();
					((AttendeeActivity.CastCallback) activityCallback).onCastStatus(1);
				}
			}
		});
	}

	/**
	 * The receiver application is running: attaches the media channel, then loads the stream.
	 */
	public void onConnectionSuccess() {
		try {
			// Registers the controller as the receiver for its own namespace, so a null
			// playbackController fails here before anything is loaded.
			Cast.CastApi.setMessageReceivedCallbacks(apiClient, playbackController.getNamespace(), playbackController);
		} catch (IOException e) {
			Log.e(TAG, "Exception while creating media channel ");
			disconnect();
			((AttendeeActivity.CastCallback) activityCallback).onCastStatus(2);
			return;
		}
		startCasting();
	}

	/**
	 * Static setter for pendingResult, for code that holds only the manager.
	 */
	public static void setPendingResult(CastManager castManager, PendingResult<?> result) {
		castManager.pendingResult = result;
	}

	/**
	 * Restores the playback session after the connection came back.
	 */
	public static void reconnect(CastManager castManager, Bundle bundle) {

		// The extra flags that the receiver application stopped during the suspension. In that
		// case the session is closed without reporting any status.
		if (bundle != null && bundle.getBoolean("com.google.android.gms.cast.EXTRA_APP_NO_LONGER_RUNNING")) {
			Log.e(TAG, "Disconnect as App is no longer running ");
			castManager.disconnect();
		} else {
			try {

				// A NullPointerException is caught together with IOException, so a missing
				// controller also ends in disconnect() and status 2.
				Cast.CastApi.setMessageReceivedCallbacks(castManager.apiClient,
						castManager.playbackController.getNamespace(), castManager.playbackController);
				((AttendeeActivity.CastCallback) castManager.activityCallback).onRouteSelected(castManager.selectedRoute);

			} catch (IOException | NullPointerException e) {

				Log.e(TAG, "onConnectionFailed ");
				castManager.disconnect();
				e.printStackTrace();
				((AttendeeActivity.CastCallback) castManager.activityCallback).onCastStatus(2);

			}
		}
	}

	/**
	 * Empty marker type for activityCallback; every call site casts it to
	 * AttendeeActivity.CastCallback.
	 */
	public interface CastListener {
	}

	/**
	 * Logs route additions and removals, starts a session when a route is selected and ends it
	 * when the route is unselected.
	 */
	public class RouteCallback extends androidx.mediarouter.media.MediaRouter.Callback {

		@Override
		public void onRouteAdded(androidx.mediarouter.media.MediaRouter mediaRouter, androidx.mediarouter.media.MediaRouter.RouteInfo info) {

			Log.i(TAG, "onRouteAdded: info= " + info);

		}

		@Override
		public void onRouteRemoved(androidx.mediarouter.media.MediaRouter mediaRouter, androidx.mediarouter.media.MediaRouter.RouteInfo info) {

			Log.i(TAG, "onRouteRemoved: info= " + info);

		}

		@Override
		public void onRouteSelected(androidx.mediarouter.media.MediaRouter mediaRouter, androidx.mediarouter.media.MediaRouter.RouteInfo info) {

			Log.i(TAG, "onRouteSelected info= " + info);

			// The activity hears of the route before the device, controller and client exist.
			selectedRoute = info;
			((AttendeeActivity.CastCallback) activityCallback).onRouteSelected(info);
			// The CastDevice is read from the route extras and goes into the Cast options below.
			castDevice = CastDevice.getFromBundle(info.getExtras());
			playbackController = new RemoteMediaPlayer();
			// Registered here and detached again in disconnect() before the controller is dropped.
			playbackController.setOnStatusUpdatedListener(new CastRouteCallback(CastManager.this));
			CastAppSessionCallback appSessionCallback = new CastAppSessionCallback(CastManager.this);
			sessionCallback = appSessionCallback;
			Cast.CastOptions.Builder options = new Cast.CastOptions.Builder(castDevice, appSessionCallback);

			// build and connect the API client for the selected device
			Api<?> exclusiveApi = null;
			ConnectionCallbacks listener = new ConnectionCallbacks();
			ConnectionFailedListener connFailedCb = new ConnectionFailedListener();
			Context ctx = context;
			// scopes and expandedScopes both receive the same empty list below, so they stay equal
			// and the later scope check cannot throw.
			Set scopes = new HashSet<>();
			Set expandedScopes = new HashSet<>();
			ArrayMap clients = new ArrayMap();
			ArrayMap implied = new ArrayMap();
			GoogleApiAvailability timeSource = GoogleApiAvailability.getInstance();
			Api.AbstractClientBuilder clientBuilder = com.google.android.gms.signin.zad.zac;
			ArrayList instances = new ArrayList<>();
			ArrayList keys = new ArrayList<>();
			Looper looper = ctx.getMainLooper();
			String name = ctx.getPackageName();
			String className = ctx.getClass().getName();
			Api clientApi = Cast.API;
			Cast.CastOptions castOptions = options.build();
			Preconditions.checkNotNull(clientApi, "Api must not be null");
			Preconditions.checkNotNull(castOptions, "Null options are not permitted for this Api");
			// implied holds only Cast.API with its options, so the loop below runs exactly once.
			implied.put(clientApi, castOptions);
			Objects.requireNonNull(clientApi.zaa());
			List optionalScopes = Collections.emptyList();
			expandedScopes.addAll(optionalScopes);
			scopes.addAll(optionalScopes);
			Preconditions.checkNotNull(listener, "Listener must not be null");
			instances.add(listener);
			Preconditions.checkNotNull(connFailedCb, "Listener must not be null");
			keys.add(connFailedCb);
			Preconditions.checkArgument(!implied.isEmpty(), "must call addApi() to add at least one API");
			// The default sign-in options are kept unless implied has the sign-in API as a key;
			// here its only key is Cast.API.
			SignInOptions signInOptions = SignInOptions.zaa;
			Api<SignInOptions> signInApi = com.google.android.gms.signin.zad.zag;
			if (implied.containsKey(signInApi)) {
				signInOptions = (SignInOptions) implied.get(signInApi);
			}
			// No account is given, and the scopes and the per-API client map are both empty;
			// package and class name come from the context.
			ClientSettings clientSettings = new ClientSettings(null, scopes, clients, 0, null, name, className,
					signInOptions, false);
			Map settingsMap = clientSettings.zad();
			ArrayMap apiFlags = new ArrayMap();
			ArrayMap apiClients = new ArrayMap();
			ArrayList apiCallbacksList = new ArrayList();
			for (Object apiKey : implied.keySet()) {
				Api api = (Api) apiKey;
				Object apiOptions = implied.get(api);
				// An API counts as optional here only when the settings map has an entry for it.
				boolean optional = settingsMap.get(api) != null;
				apiFlags.put(api, optional);
				zat apiCallbacks = new zat(api, optional);
				apiCallbacksList.add(apiCallbacks);
				Preconditions.checkState(api.zaa() != null, "This API was constructed with a SimpleClientBuilder. Use getSimpleClientBuilder");
				// The built client reports its connection events to the zat object made for the
				// same API.
				Api.Client client = api.zaa().buildClient(ctx, looper, clientSettings, apiOptions, (GoogleApiClient.ConnectionCallbacks) apiCallbacks, (GoogleApiClient.OnConnectionFailedListener) apiCallbacks);
				apiClients.put(api.zab(), client);
				// At most one registered API may answer true to providesSignIn(). A second one throws.
				if (client.providesSignIn()) {
					if (exclusiveApi == null) {
						exclusiveApi = api;
					} else {
						String apiName = api.zad();
						String exclusiveApiName = exclusiveApi.zad();
						// The capacity adds 21, the length of " cannot be used with ", to the two
						// API names.
						StringBuilder message = new StringBuilder(apiName.length() + 21 + exclusiveApiName.length());
						message.append(apiName);
						message.append(" cannot be used with ");
						message.append(exclusiveApiName);
						throw new IllegalStateException(message.toString());
					}
				}
			}

			// A client that provides sign-in requires scopes to equal expandedScopes; both are
			// empty here, so the check passes.
			if (exclusiveApi != null) {
				boolean equals = scopes.equals(expandedScopes);
				if (!equals) {
					throw new IllegalStateException(String.format(
							"Must not set scopes in GoogleApiClient.Builder when using %s. Set account in GoogleSignInOptions.Builder instead.",
							exclusiveApi.zad()));
				}
			}
			int signInMode = zabe.zad(apiClients.values(), true);
			// Receives a new ReentrantLock, the main looper, and the lists that carry
			// ConnectionCallbacks and ConnectionFailedListener.
			zabe clientImpl = new zabe(ctx, new ReentrantLock(), looper, clientSettings,
					timeSource, clientBuilder, apiFlags, instances, keys, apiClients, -1, signInMode, apiCallbacksList);
			Set<GoogleApiClient> set = GoogleApiClient.getAllClients();
			// The global client set is shared, so the client is added while holding its lock.
			synchronized (set) {
				set.add(clientImpl);
			}
			apiClient = clientImpl;


			// The outcome arrives asynchronously at ConnectionCallbacks or
			// ConnectionFailedListener.
			apiClient.connect();

		}

		@Override
		public void onRouteUnselected(androidx.mediarouter.media.MediaRouter mediaRouter, androidx.mediarouter.media.MediaRouter.RouteInfo info) {

			Log.i(TAG, "onRouteUnSelected info= " + info);

			// The position is 0 when no controller exists; otherwise it is read before
			// disconnect() drops the controller.
			long pos = 0;
			RemoteMediaPlayer controller = playbackController;
			if (controller != null) {
				pos = controller.getApproximateStreamPosition();
			}

			((AttendeeActivity.CastCallback) activityCallback).onRouteUnselected(info, pos);

			// The activity is told of the unselection, with the last position, before the
			// teardown.
			disconnect();

			// Cleared here as well because disconnect() skips its own clearing when there is no
			// client.
			castDevice = null;
			selectedRoute = null;

		}

	}



}
