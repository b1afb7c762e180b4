package com.zalsalin.voice.devicemanagement.common;

import android.content.Context;
import android.media.MediaRouter;

import androidx.annotation.NonNull;

import com.zalsalin.voice.devicemanagement.NLog;

import java.util.Objects;

/**
 * While observing, keeps the live audio media route on the system default route: when another
 * route (for example a Bluetooth A2DP or cast route) gets selected, the default route is selected
 * again, so the call audio follows the communication device chosen by the device manager.
 */
public class MediaRouteFallbackToDefault {
    private static final String TAG = "MediaRouteFallback";
    private final NLog mLog;
    private final MediaRouter mMediaRouter;
    private boolean mObserving;

    private final MediaRouter.SimpleCallback mCallback = new MediaRouter.SimpleCallback() {
        @Override
        public void onRouteSelected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
            fallbackToDefault();
        }
    };

    public MediaRouteFallbackToDefault(@NonNull Context context, @NonNull NLog log) {
        Objects.requireNonNull(context);
        mLog = Objects.requireNonNull(log);
        mMediaRouter = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
    }

    public synchronized void startObserving() {
        if (mObserving || mMediaRouter == null) {
            return;
        }
        mObserving = true;
        mMediaRouter.addCallback(MediaRouter.ROUTE_TYPE_LIVE_AUDIO, mCallback);
        fallbackToDefault();
    }

    public synchronized void stopObserving() {
        if (!mObserving) {
            return;
        }
        mObserving = false;
        mMediaRouter.removeCallback(mCallback);
    }

    private void fallbackToDefault() {
        MediaRouter.RouteInfo defaultRoute = mMediaRouter.getDefaultRoute();
        MediaRouter.RouteInfo selected = mMediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_AUDIO);
        if (defaultRoute != null && selected != defaultRoute) {
            mLog.i(TAG, "Media route " + selected + " selected; falling back to default route");
            mMediaRouter.selectRoute(MediaRouter.ROUTE_TYPE_LIVE_AUDIO, defaultRoute);
        }
    }
}
