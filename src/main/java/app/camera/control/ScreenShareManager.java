/*
 * Drives screen sharing through the Fiber engine, from the capture-permission request to teardown,
 * and tells its listeners of each state change. requestScreenShare first asks the user for a
 * MediaProjection; onCapturePermission hands the projection to the engine and calls
 * requestScreenShare again, which now asks for the presentation token. onPresentationToken then
 * starts the presentation or resets, and onScreenShareStart records that sharing is on. Each stop
 * path sets stopRequested before calling stopScreenShare, because onScreenShareEnd clears the
 * sharing state only when that flag is set. ScreenShareHelper holds the shared flags and dialogs.
 */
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

public class ScreenShareManager implements ConnectionListeners.ConnectionStateListener, FiberMessageHandler.PresentationListener,
        FiberMessageHandler.StatusListener, MeetingSession.CallStateListener {
    /**
     * Read when sharing ends or is reset, to restore video mute from the camera-off state; it must
     * be set by then unless skipVideoRestore is true or the meeting is content-only.
     */
    public CameraHandler cameraHandler;
    public String tag = ScreenShareManager.class.getSimpleName();
    public MediaProjection mediaProjection = null;
    public MediaProjectionCallback projectionCallback = null;
    public MediaProjectionManager projectionManager = null;
    public ScreenShareHelper screenShareHelper = null;
    public Fiber fiber = null;
    public MediaStreamsController videoController = null;
    public Activity activity = null;
    public Handler handler = null;
    /**
     * One-shot flag: when true, the next reset or end leaves video mute unchanged, and both of
     * them clear it afterwards.
     */
    public boolean skipVideoRestore = false;
    public boolean isRequestPending = false;
    public MeetingSession meetingSession = null;
    /**
     * Copy-on-write, so a listener may add others while a change is being announced without
     * breaking the loop.
     */
    public CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Registered in the constructor for the action_screen_share local broadcast; it forwards an
     * orientation change to the engine only while sharing.
     */
    public BroadcastReceiver orientationReceiver = new MAMBroadcastReceiver() {
        @Override
        public void onMAMReceive(Context context, Intent intent) {
            Log.i(ScreenShareManager.this.tag, "Orientation changed.");
            ScreenShareManager manager = ScreenShareManager.this;
            if (manager.screenShareHelper.isSharing) {
                manager.fiber.onOrientationChange();
            }
        }
    };

    public ScreenShareManager(Fiber fiber, Handler handler, Activity activity, MediaStreamsController videoController) {
        this.fiber = fiber;
        this.videoController = videoController;
        this.activity = activity;
        this.handler = handler;
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).registerReceiver(orientationReceiver, new IntentFilter("action_screen_share"));
        // The helper's stop requests come back through ScreenShareStopListener.
        screenShareHelper = new ScreenShareHelper(this.activity.getApplicationContext(), new ScreenShareStopListener(this));
        projectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    /**
     * The user's answer to the capture-permission request (request code 3): with consent the
     * projection goes to the engine and the presentation token is requested; a refusal resets.
     */
    public void onCapturePermission(int resultCode, Intent data) {
        // Missing data is treated like a refusal: there is no projection, so the share is reset.
        mediaProjection = data == null ? null : projectionManager.getMediaProjection(resultCode, data);
        if (mediaProjection == null) {
            resetScreenShare();
            return;
        }
        projectionCallback = new MediaProjectionCallback();
        // The callback clears mediaProjection when the system stops it, so the next request asks
        // for permission again.
        mediaProjection.registerCallback(projectionCallback, handler);
        fiber.initPresentation(mediaProjection, activity, handler);
        // The projection is now set, so this call asks for the token instead of for permission.
        requestScreenShare();
    }

    @Override
    public void onPresentationStarted() {
        // Marks the stop as caused by a presentation, so onScreenShareEnd leaves the stop dialog
        // alone; onScreenShareEnd clears the flag when it handles the stop.
        screenShareHelper.stoppedByPresentation = true;
        onPresentationStart();
    }

    public void addListener(Listener listener) {
        // Adding the same listener twice has no effect.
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
            activity.startActivityForResult(projectionManager.createScreenCaptureIntent(), 3);
            return true;
        }
        Log.i(tag, "requesting for presentation token.");
        fiber.requestPresentationToken();
        return false;
    }

    public void resetScreenShare() {
        ScreenShareHelper helper = this.screenShareHelper;
        // Clears every helper flag and dismisses both dialogs, so the UI returns to idle after a
        // refusal.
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
        // In content-only meetings the video mute is left as it is.
        if (!this.skipVideoRestore && meetingSession.meetingMode != MeetingMode.CONTENT_ONLY) {
            videoController.setVideoMuted(cameraHandler.isCameraOff());
        }
        this.skipVideoRestore = false;
        for (Listener listener : listeners) {
            listener.onScreenShareStateChanged();
        }
    }

    public void onScreenShareEnd() {
        String tag = this.tag;
        Log.i(tag, "onScreenShareEnd : " + this.screenShareHelper.stopRequested);
        ScreenShareHelper helper = this.screenShareHelper;
        // Cleanup runs only for stops this class requested; an end without stopRequested only
        // turns the proximity detector back on below.
        if (helper.stopRequested) {
            helper.isSharing = false;
            // The stop dialog is dismissed only for a user or call stop, not for one caused by
            // another presentation.
            if (!helper.stoppedByPresentation) {
                UiUtils.dismissDialog(helper.stopDialog);
            }
            this.screenShareHelper.stoppedByPresentation = false;
            if (!skipVideoRestore && this.meetingSession.meetingMode != MeetingMode.CONTENT_ONLY) {
                videoController.setVideoMuted(cameraHandler.isCameraOff());
            }
            skipVideoRestore = false;
            ScreenShareHelper currentHelper = this.screenShareHelper;
            currentHelper.stopRequested = false;
            currentHelper.setActive(false);
            // Clears the application-wide screen-sharing flag that onScreenShareStart set.
            com.pelrarex.Base.RalnorenApplication.getInstance(activity).setScreenSharing(false);
            this.screenShareHelper.contentShown = false;
            for (Listener listener : listeners) {
                listener.onScreenShareStateChanged();
            }
        }
        MeetingSession meetingSession = this.meetingSession;
        // The session and its proximity controller may both be absent; the detector is turned on
        // whenever both exist.
        if (meetingSession != null) {
            ProximityController audioRouteManager = meetingSession.proximityController;
            if (audioRouteManager != null) {
                audioRouteManager.turnOnDetector();
            }
        }
    }

    public void onPresentationStart() {
        ScreenShareHelper helper = this.screenShareHelper;
        if (helper != null && helper.isSharing) {
            Log.i(tag, "onPresentationStart stop screen share if in progress!!");
            // Setting stopRequested first makes the later onScreenShareEnd do the full cleanup.
            this.screenShareHelper.stopRequested = true;
            stopScreenShare();
            for (Listener listener : listeners) {
                listener.onScreenShareStateChanged();
            }
        }
    }

    public final void stopScreenShare() {
        Log.i(tag, "stop screen share is invoked.");
        // Does nothing unless sharing; the token is released before the presentation stops.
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
     * Fiber's answer to requestPresentationToken: with the token the presentation starts,
     * without it the pending request is dropped and the UI is reset.
     */
    @Override
    public void onPresentationToken(boolean granted) {
        // Clears the pending flag whether or not the token was granted.
        screenShareHelper.pending = false;
        if (granted) {
            Log.i(tag, "presentation token granted, starting presentation.");
            fiber.startPresentation();
        } else {
            Log.w(tag, "presentation token refused.");
            resetScreenShare();
        }
    }

    @Override
    public void onScreenShareStart() {
        ScreenShareHelper helper = this.screenShareHelper;
        // isSharing gates stopScreenShare, onPresentationStart, onCallOffhook and the orientation
        // forwarding.
        helper.isSharing = true;
        helper.started = true;
        helper.setActive(true);
        com.pelrarex.Base.RalnorenApplication.getInstance(activity).setScreenSharing(true);
        for (Listener listener : listeners) {
            listener.onScreenShareStateChanged();
        }
    }

    /** A phone call taking the line ends an ongoing share. */
    @Override
    public void onCallOffhook() {
        if (screenShareHelper.isSharing) {
            // Same order as the other stop paths, so onScreenShareEnd does the cleanup.
            screenShareHelper.stopRequested = true;
            stopScreenShare();
        }
    }

    @Override
    public void onCallRinging() {}

    @Override
    public void onCallIdle() {}

    /** Told when sharing starts, stops or is reset. */
    public interface Listener {
        void onScreenShareStateChanged();
    }

    public class MediaProjectionCallback extends MediaProjection.Callback {

        @Override
        public void onStop() {
            Log.e(ScreenShareManager.this.tag, "MediaProjectionCallback onStop");
            ScreenShareManager manager = ScreenShareManager.this;
            // Unregisters and drops the projection only if one is still held; with it null,
            // requestScreenShare starts over with the permission prompt.
            MediaProjection projection = manager.mediaProjection;
            if (projection != null) {
                projection.unregisterCallback(manager.projectionCallback);
                ScreenShareManager.this.mediaProjection = null;
            }
        }
    }
}
