package app.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.pelrarex.Base.R;
import com.pelrarex.Base.primetime.attendee.AttendeeActivity;
import com.pelrarex.Base.primetime.player.PlayerHandler;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;

import app.player.hls.PlayerEngine;

import e.h.a.b.e.k.a;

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

	/**
	 * Shared with CastAppSessionCallback, so its log lines appear under the same tag.
	 */
	public static final String TAG = "w1";
	public CastDevice castDevice = null;
	public e.h.a.b.e.k.c apiClient;
	public e.h.a.b.d.o_2 playbackController;
	public androidx.mediarouter.media.MediaRouter mediaRouter;
	public androidx.mediarouter.media.MediaRouteSelector routeSelector;
	public e.h.a.b.d.e_2.d sessionCallback;
	public RouteCallback routeCallback;
	public CastListener activityCallback;
	public androidx.mediarouter.media.MediaRouter.RouteInfo selectedRoute = null;
	/**
	 * Set while the connection is suspended. disconnect() returns early while it is true, so a
	 * suspension never tears the client down before h() restores the session.
	 */
	public boolean reconnecting = false;
	/**
	 * Starts false, so startCasting() refuses to cast until the owner sets this to true.
	 */
	public boolean networkAvailable = false;
	public boolean pendingStop = false;

	// Receiver application launched on the cast device
	private final  String  appId = "CC1AD845";	
	public Context context;

	/**
	 * The context supplies the main looper, package name and class name when the client is built
	 * on route selection.
	 */
	public CastManager(Context context) {

		this.context = context;

	}

	/**
	 * Launches the receiver application once connected, or restores the session after a suspension.
	 */
	public class ConnectionCallbacks implements e.h.a.b.e.k.c.a {

		/**
		 * Marks the session as reconnecting, so the next h() restores it instead of launching the
		 * receiver again.
		 */
		@Override
		public void g(int i) {

			Log.w(TAG, "onConnectionSuspended ");
			reconnecting = true;
			((AttendeeActivity.CastCallback) activityCallback).onCastStatus(3);
		}

		@Override
		public void h(Bundle bundle) {

			// The flag is cleared before reconnect(). Otherwise a failure there would call
			// disconnect(), which would return at once.
			if (reconnecting) {
				Log.i(TAG, " Waiting For Reconnect ");
				reconnecting = false;
				reconnect(CastManager.this, bundle);

			} else {

				try {

					e.h.a.b.e.k.c client = apiClient;
					e.h.a.b.d.f launchOptions = new e.h.a.b.d.f();
					launchOptions.d = false;
					// Any exception thrown while starting the launch ends the session below.
					client.e(new e.h.a.b.d.z1(client, appId, launchOptions)).c(new ConnectionResultListener(this));

				} catch (Exception e) {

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
	public class ConnectionFailedListener implements e.h.a.b.e.k.c.b {

		@Override
		public void k(e.h.a.b.e.b result) {

			Log.w(TAG, "onConnectionFailed "+result);
			// A result field equal to 2 gets its own router call and status. Every other failure
			// falls through to the same report.
			if(2 == result.e_4)
			{
				mediaRouter.k(1);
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

		// Returns at once without a client or while a reconnect is pending, so repeated calls do
		// nothing.
		if (apiClient == null || reconnecting) {
			return;

		}

		mediaRouter.k(2);

		try {

			// The remote-side teardown runs only when apiClient.h() holds. The namespace is read
			// before the controller is dropped.
			if (apiClient.h()) {
				e.h.a.b.e.k.c client = apiClient;
				client.e(new e.h.a.b.d.a2(client));
				if (playbackController != null) {
					String namespace = playbackController.b.b;
					try {
						apiClient.f(e.h.a.b.d.t.j.a_4).L(namespace);
					} catch (RemoteException e) {
						// Rethrown so one catch handles both cases. On this path
						// playbackController is left in place.
						throw new IOException("service error");
					}
					// Detaches the CastRouteCallback that RouteCallback.g set before dropping the
					// controller.
					playbackController.d = null;
					playbackController = null;

				}

			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, "Exception while removing application ");
			((AttendeeActivity.CastCallback) activityCallback).onCastStatus(0);
		}

		// Runs even after the IOException branch, so the client fields are always cleared once the
		// early return is passed.
		if (apiClient.h()) {

			apiClient.d();
		}

		apiClient = null;
		castDevice = null;
	}

	/**
	 * Seeks the remote playback to the given position and resumes it.
	 */
	public void seekTo(long position) {
		// Does nothing before a route is selected or after disconnect(). The position is passed on
		// without a range check.
		e.h.a.b.d.o_2 controller = playbackController;
		if (controller != null) {
			controller.b(apiClient, position);
			e.h.a.b.d.o_2 current = playbackController;
			e.h.a.b.e.k.c client = apiClient;
			Objects.requireNonNull(current);
			client.e(new e.h.a.b.d.p1(current, client, null));
		}
	}

	/**
	 * Loads the stream of the active player on the cast device.
	 */
	public void startCasting() {
		if (!networkAvailable) {
			Log.e(TAG, " RemoteVideoPlayback, internet not available ");
			((AttendeeActivity.CastCallback) activityCallback).onCastStatus(2);
			return;
		}
		AttendeeActivity.CastCallback callback = (AttendeeActivity.CastCallback) activityCallback;
		AttendeeActivity activity = callback.activity;
		String title = null;
		// Hides any earlier progress, then shows it again with the device name.
		AttendeeActivity.showCastProgress(activity, false, null);
		AttendeeActivity.prepareForCasting(activity);
		String message = String.format(activity.getString(R.string.cast_connecting), activity.castDeviceName);
		AttendeeActivity.showCastProgress(activity, true, message);

		// Depends on the declaration order of the player type enum. 0 casts the video source, 1
		// the content source's stream, and 2 the content stream. Any other value yields no URL and
		// ends the session below.
		int playerOrdinal = activity.playerType.ordinal();
		String url;
		if (playerOrdinal != 0) {
			if (playerOrdinal != 1) {
				if (playerOrdinal != 2) {
					url = null;
				} else {
					url = activity.contentStream.getUrl();
				}
			} else {
				url = activity.contentSource.stream.getUrl();
			}
		} else {
			url = activity.videoSource.stream.getUrl();
		}
		if (playerOrdinal != 0) {
			if (playerOrdinal == 1 || playerOrdinal == 2) {
				title = activity.getString(R.string.content);
			}
		} else {
			title = activity.getString(R.string.video);
		}
		// The session is torn down before the status is reported, rather than leaving a connected
		// device with nothing to play.
		if (url == null) {
			Log.e(TAG, " Something is wrong, Appears like no stream is available for casting ");
			disconnect();
			((AttendeeActivity.CastCallback) activityCallback).onCastStatus(1);
			return;
		}
		e.h.a.b.d.i metadata = new e.h.a.b.d.i(1);
		e.h.a.b.d.i.y("com.google.android.gms.cast.metadata.TITLE", 1);
		metadata.e_4.putString("com.google.android.gms.cast.metadata.TITLE", title);
		MediaInfo mediaInfo = new MediaInfo(url, -1, null, null, -1L, null, null, null, null, null, null, null, -1L,
				null, null);
		if (url == null) {
			throw new IllegalArgumentException("contentID cannot be null");
		}
		// The stream is declared as HLS.
		mediaInfo.k = "application/x-mpegURL";
		mediaInfo.e_4 = 1;
		mediaInfo.n = metadata;
		e.h.a.b.d.o_2 controller = playbackController;
		e.h.a.b.e.k.c client = apiClient;
		// Throws unless RouteCallback.g has created a controller that disconnect() has not yet
		// cleared.
		Objects.requireNonNull(controller);
		client.e(new e.h.a.b.d.m1(controller, client, mediaInfo, true, -1L, null, null)).c(new e.h.a.b.e.k.g() {
			@Override
			public void a(e.h.a.b.e.k.f result) {
				// If the load result passes its status check, playback is positioned. Otherwise
				// the session ends.
				if (((e.h.a.b.d.o_2.a) result).p().s()) {
					e.h.a.b.d.o_2 loadedController = playbackController;
					e.h.a.b.e.k.c loadedClient = apiClient;
					AttendeeActivity.CastCallback loadCallback = (AttendeeActivity.CastCallback) activityCallback;
					AttendeeActivity castActivity = loadCallback.activity;
					// Only a playing VIDEO player supplies a position. Content, or a paused or
					// missing player, starts at 0.
					long position = 0L;
					// continue from the local video position
					if (PlayerHandler.PlayerType.VIDEO == castActivity.playerType) {
						PlayerHandler playerHandler = castActivity.playerHandler;
						if (playerHandler != null && playerHandler.isPlaying()) {
							PlayerEngine player = playerHandler.player;
							if (player != null) {
								position = player.getCurrentPosition();
							}
						}
					}
					loadedController.b(loadedClient, position);
				} else {
					disconnect();
					((AttendeeActivity.CastCallback) activityCallback).onCastStatus(1);
				}
			}
		});
	}

	/**
	 * Restores the playback session after the connection came back.
	 */
	public static void reconnect(CastManager castManager, Bundle bundle) {

		// If the receiver app is no longer running, the session cannot be restored and is closed.
		if (bundle != null && bundle.getBoolean("com.google.android.gms.cast.EXTRA_APP_NO_LONGER_RUNNING")) {
			Log.e(TAG, "Disconnect as App is no longer running ");
			castManager.disconnect();
		} else {
			// A missing playbackController raises NullPointerException and is handled like an I/O
			// failure: disconnect first, then report.
			try {

				((e.h.a.b.d.e_2.b.a) e.h.a.b.d.e_2.c).a(castManager.apiClient,
						castManager.playbackController.b.b, castManager.playbackController);
				((AttendeeActivity.CastCallback) castManager.activityCallback).onRouteSelected(castManager.selectedRoute);

			} catch (IOException | NullPointerException e) {

				Log.e(TAG, "onConnectionFailed ");
				castManager.disconnect();
				e.printStackTrace();
				((AttendeeActivity.CastCallback) castManager.activityCallback).onCastStatus(2);

			}
		}
	}

	public interface CastListener {
	}

	public class RouteCallback extends androidx.mediarouter.media.MediaRouter.Callback {

		@Override
		public void d(androidx.mediarouter.media.MediaRouter mediaRouter, androidx.mediarouter.media.MediaRouter.RouteInfo info) {

			Log.i(TAG, "onRouteAdded: info= " + info);

		}

		@Override
		public void f(androidx.mediarouter.media.MediaRouter mediaRouter, androidx.mediarouter.media.MediaRouter.RouteInfo info) {

			Log.i(TAG, "onRouteRemoved: info= " + info);

		}

		@Override
		public void g(androidx.mediarouter.media.MediaRouter mediaRouter, androidx.mediarouter.media.MediaRouter.RouteInfo info) {

			Log.i(TAG, "onRouteSelected info= " + info);

			// The activity is notified before castDevice, playbackController and apiClient are
			// replaced, so during that call they still hold earlier values.
			selectedRoute = info;
			((AttendeeActivity.CastCallback) activityCallback).onRouteSelected(info);
			castDevice = CastDevice.s(info.r);
			playbackController = new e.h.a.b.d.o_2();
			playbackController.d = new CastRouteCallback(CastManager.this);
			CastAppSessionCallback appSessionCallback = new CastAppSessionCallback(CastManager.this);
			sessionCallback = appSessionCallback;
			e.h.a.b.d.e_2.c.a options = new e.h.a.b.d.e_2.c.a(castDevice, appSessionCallback);

			// build and connect the API client for the selected device
			a<?> exclusiveApi = null;
			ConnectionCallbacks listener = new ConnectionCallbacks();
			ConnectionFailedListener connFailedCb = new ConnectionFailedListener();
			Context ctx = context;
			Set scopes = new HashSet<>();
			Set expandedScopes = new HashSet<>();
			p.f.a clients = new p.f.a();
			p.f.a implied = new p.f.a();
			e.h.a.b.e.e_2 timeSource = e.h.a.b.e.e_2.d_4;
			a.a_2<e.h.a.b.k.b.a, e.h.a.b.k.a> clientBuilder = e.h.a.b.k.d.c;
			ArrayList instances = new ArrayList<>();
			ArrayList keys = new ArrayList<>();
			Looper looper = ctx.getMainLooper();
			String name = ctx.getPackageName();
			String className = ctx.getClass().getName();
			a clientApi = e.h.a.b.d.e_2.b;
			e.h.a.b.d.e_2.c options2 = new e.h.a.b.d.e_2.c(options, null);
			e.h.a.b.d.s.e_2.m(clientApi, "Api must not be null");
			e.h.a.b.d.s.e_2.m(options2, "Null options are not permitted for this Api");
			implied.put(clientApi, options2);
			Objects.requireNonNull(clientApi.a);
			List optionalScopes = Collections.emptyList();
			expandedScopes.addAll(optionalScopes);
			scopes.addAll(optionalScopes);
			e.h.a.b.d.s.e_2.m(listener, "Listener must not be null");
			instances.add(listener);
			e.h.a.b.d.s.e_2.m(connFailedCb, "Listener must not be null");
			keys.add(connFailedCb);
			// Passes here because the cast API was put into implied just above.
			e.h.a.b.d.s.e_2.e(!implied.isEmpty(), "must call addApi() to add at least one API");
			e.h.a.b.k.a signInOptions = e.h.a.b.k.a.a;
			a<e.h.a.b.k.a> signInApi = e.h.a.b.k.d.e_4;
			if (implied.containsKey(signInApi)) {
				signInOptions = (e.h.a.b.k.a) implied.get(signInApi);
			}
			e.h.a.b.e.m.c clientSettings = new e.h.a.b.e.m.c(null, scopes, clients, 0, null, name, className,
					signInOptions, false);
			Map settingsMap = clientSettings.d;
			p.f.a apiFlags = new p.f.a();
			p.f.a apiClients = new p.f.a();
			ArrayList apiCallbacksList = new ArrayList();
			for (Object apiKey : implied.keySet()) {
				a api = (a) apiKey;
				Object apiOptions = implied.get(api);
				boolean z = settingsMap.get(api) != null;
				apiFlags.put(api, z);
				e.h.a.b.e.k.h.d2 apiCallbacks = new e.h.a.b.e.k.h.d2(api, z);
				apiCallbacksList.add(apiCallbacks);
				e.h.a.b.d.s.e_2.o(api.a != null, "This API was constructed with a SimpleClientBuilder. Use getSimpleClientBuilder");
				a.f client = api.a.a(ctx, looper, clientSettings, apiOptions, apiCallbacks, apiCallbacks);
				apiClients.put(api.a(), client);
				// At most one registered API may answer true to c(). A second one throws.
				if (client.c()) {
					if (exclusiveApi == null) {
						exclusiveApi = api;
					} else {
						String str = api.c;
						String str2 = exclusiveApi.c;
						// The 21 is the length of " cannot be used with ".
						StringBuilder sb2 = new StringBuilder(str.length() + 21 + str2.length());
						sb2.append(str);
						sb2.append(" cannot be used with ");
						sb2.append(str2);
						throw new IllegalStateException(sb2.toString());
					}
				}
			}

			if (exclusiveApi != null) {
				boolean equals = scopes.equals(expandedScopes);
				if (!equals) {
					throw new IllegalStateException(String.format(
							"Must not set scopes in GoogleApiClient.Builder when using %s. Set account in GoogleSignInOptions.Builder instead.",
							exclusiveApi.c));
				}
			}
			int signInMode = e.h.a.b.e.k.h.m0.l(apiClients.values(), true);
			e.h.a.b.e.k.h.m0 clientImpl = new e.h.a.b.e.k.h.m0(ctx, new ReentrantLock(), looper, clientSettings,
					timeSource, clientBuilder, apiFlags, instances, keys, apiClients, -1, signInMode, apiCallbacksList);
			Set<e.h.a.b.e.k.c> set = e.h.a.b.e.k.c.a;
			synchronized (set) {
				set.add(clientImpl);
			}
			apiClient = clientImpl;


			// The outcome arrives through the ConnectionCallbacks or the ConnectionFailedListener
			// registered above.
			apiClient.i();

		}

		/**
		 * The last position is read under the controller's lock before disconnect() drops the
		 * controller. It stays 0 when there is no controller.
		 */
		@Override
		public void h(androidx.mediarouter.media.MediaRouter mediaRouter, androidx.mediarouter.media.MediaRouter.RouteInfo info) {

			Log.i(TAG, "onRouteUnSelected info= " + info);

			long pos = 0;
			e.h.a.b.d.o_2 controller = playbackController;
			if (controller != null) {
				synchronized (controller.a) {

					pos = controller.b.c();
				}
			}

			((AttendeeActivity.CastCallback) activityCallback).onRouteUnselected(info, pos);

			disconnect();

			// Cleared here as well because disconnect() skips its own clearing while reconnecting
			// is set.
			castDevice = null;
			selectedRoute = null;

		}

	}



}
