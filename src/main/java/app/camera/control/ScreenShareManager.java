package app.camera.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.util.Log;

import app.meeting.listeners.ConnectionListeners;
import app.camera.control.ui.screenshare.ScreenShareHelper;
import app.ui.widgets.InfoToastDialog;
import app.util.text.TextHelper;
import app.meeting.UiUtils;

import com.lanlevio.fiberapi.Fiber;
import com.pelrarex.Base.FiberMessageHandler;
import com.pelrarex.Base.meeting.api.MeetingMode;
import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * projectionManager, meetingController and cameraController are not set by the constructor and
 * must be assigned before the methods that use them run.
 */
public class ScreenShareManager implements ConnectionListeners, FiberMessageHandler.PresentationListener,
        MeetingController.ScreenShareListener {
    public CameraController cameraController;
    public String tag = ScreenShareManager.class.getSimpleName();
    public MediaProjection mediaProjection = null;
    public MediaProjectionCallback projectionCallback = null;
    public MediaProjectionManager projectionManager = null;
    public ScreenShareHelper screenShareHelper = null;
    public Fiber fiber = null;
    public VideoController videoController = null;
    public Activity activity = null;
    public Handler handler = null;
    public boolean skipVideoRestore = false;
    public boolean isRequestPending = false;
    public MeetingController meetingController = null;
    /**
     * Copy-on-write, so a listener added during a notification loop does not break the iteration.
     */
    public CopyOnWriteArrayList<ConnectionListeners.Listener> listeners = new CopyOnWriteArrayList<>();
    public BroadcastReceiver orientationReceiver = new MAMBroadcastReceiver() {
        @Override
        public void onMAMReceive(Context context, Intent intent) {
            Log.i(ScreenShareManager.this.tag, "Orientation changed.");
            ScreenShareManager manager = ScreenShareManager.this;
            // Orientation changes reach fiber only while sharing.
            if (manager.screenShareHelper.isSharing) {
                manager.fiber.onOrientationChange();
            }
        }
    };

    public ScreenShareManager(Fiber fiber, Handler handler, Activity activity, VideoController videoController) {
        this.fiber = fiber;
        this.videoController = videoController;
        this.activity = activity;
        this.handler = handler;
        // The orientation receiver is registered at construction for the "action_screen_share"
        // action.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).b(orientationReceiver, new IntentFilter("action_screen_share"));
        screenShareHelper = new ScreenShareHelper(this.activity.getApplicationContext(), new ScreenShareStopListener(this));
    }

    @Override
    public void onPresentationStarted() {
        // Marks the stop as caused by a presentation, so onScreenShareEnd leaves the stop dialog
        // alone.
        screenShareHelper.stoppedByPresentation = true;
        onPresentationStart();
    }

    public void addListener(ConnectionListeners.Listener listener) {
        // Duplicates are ignored, so each listener is notified once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Asks for capture permission when there is no projection yet (returns true),
     * otherwise requests the presentation token (returns false).
     */
    public boolean requestScreenShare() {
        if (mediaProjection == null) {
            // Request code 3 identifies the capture-permission result in the activity.
            activity.startActivityForResult(projectionManager.createScreenCaptureIntent(), 3);
            return true;
        }
        Log.i(tag, "requesting for presentation token.");
        fiber.requestPresentationToken();
        return false;
    }

    /**
     * Clears every helper flag and dialog, restores video mute, then notifies listeners.
     */
    public void resetScreenShare() {
        ScreenShareHelper helper = this.screenShareHelper;
        helper.isSharing = false;
        helper.pending = false;
        helper.stopRequested = false;
        helper.started = false;
        Dialog dialog = helper.dialog;
        if (dialog != null) {
            dialog.dismiss();
            helper.dialog = null;
        }
        ScreenShareHelper currentHelper = this.screenShareHelper;
        InfoToastDialog infoDialog = currentHelper.infoDialog;
        if (infoDialog != null) {
            infoDialog.dismiss();
            currentHelper.infoDialog = null;
        }
        // Video ends up muted exactly when the camera is inactive. skipVideoRestore is one-shot
        // and is cleared on every reset or end.
        if (!this.skipVideoRestore && meetingController.meetingMode != MeetingMode.CONTENT_ONLY) {
            videoController.setVideoMuted(!cameraController.isCameraActive());
        }
        this.skipVideoRestore = false;
        for (ConnectionListeners.Listener listener : listeners) {
            listener.onScreenShareStateChanged();
        }
    }

    public void onScreenShareEnd() {
        String tag = this.tag;
        TextHelper.logBoolean(TextHelper.newBuilderWith("onScreenShareEnd : "), this.screenShareHelper.stopRequested, tag);
        ScreenShareHelper helper = this.screenShareHelper;
        // Only a stop that was requested is cleaned up. Any other end just refreshes audio routes.
        if (helper.stopRequested) {
            helper.isSharing = false;
            if (!helper.stoppedByPresentation) {
                UiUtils.dismissDialog(helper.stopDialog);
                this.screenShareHelper.stoppedByPresentation = false;
            }
            if (!skipVideoRestore && this.meetingController.meetingMode != MeetingMode.CONTENT_ONLY) {
                videoController.setVideoMuted(!cameraController.isCameraActive());
            }
            skipVideoRestore = false;
            ScreenShareHelper currentHelper = this.screenShareHelper;
            currentHelper.stopRequested = false;
            currentHelper.setActive(false);
            this.screenShareHelper.contentShown = false;
            for (ConnectionListeners.Listener listener : listeners) {
                listener.onScreenShareStateChanged();
            }
        }
        // Audio routes refresh after every end, requested or not, when a controller and route
        // manager exist.
        MeetingController meetingController = this.meetingController;
        if (meetingController != null) {
            AudioRouteManager audioRouteManager = meetingController.audioRouteManager;
            if (audioRouteManager != null) {
                audioRouteManager.refreshRoutes();
            }
        }
    }

    public void onPresentationStart() {
        ScreenShareHelper helper = this.screenShareHelper;
        if (helper != null && helper.isSharing) {
            Log.i(tag, "onPresentationStart stop screen share if in progress!!");
            // stopRequested is set before stopping so the resulting onScreenShareEnd runs its
            // cleanup branch.
            this.screenShareHelper.stopRequested = true;
            stopScreenShare();
            for (ConnectionListeners.Listener listener : listeners) {
                listener.onScreenShareStateChanged();
            }
        }
    }

    public final void stopScreenShare() {
        Log.i(tag, "stop screen share is invoked.");
        // Does nothing unless sharing. The token is released before the presentation is stopped.
        if (screenShareHelper.isSharing) {
            Log.i(tag, "stoping the screen share.");
            fiber.releasePresentationToken();
            fiber.stopPresentation();
        }
    }

    @Override
    public void onConnected() {}

    @Override
    public void onDisconnected() {}

    /**
     * Drops the projection when the system stops it, so the next requestScreenShare asks for
     * capture permission again.
     */
    public class MediaProjectionCallback extends MediaProjection.Callback {

        @Override
        public void onStop() {
            Log.e(ScreenShareManager.this.tag, "MediaProjectionCallback onStop");
            ScreenShareManager manager = ScreenShareManager.this;
            MediaProjection projection = manager.mediaProjection;
            if (projection != null) {
                projection.unregisterCallback(manager.projectionCallback);
                ScreenShareManager.this.mediaProjection = null;
            }
        }
    }
}
