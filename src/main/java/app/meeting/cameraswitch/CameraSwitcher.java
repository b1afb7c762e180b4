/*
 * Turns taps on a view into camera switches. The constructor points the CameraHandler at the view
 * and builds a TapGestureDetector2 that holds a SwitcherCallback. It wraps that detector in a
 * platform GestureDetector and attaches a SwitcherTouchListener. Touch events then flow from the
 * listener to the GestureDetector, then the tap detector, then SwitcherCallback.onTap, which
 * switches to the first cached camera other than the current one.
 */
package app.meeting.cameraswitch;

import android.util.Log;
import android.view.GestureDetector;
import android.view.View;

import app.animation.AnimationCallback;
import app.camera.control.CameraHandler;
import app.meeting.listeners.MeetingListeners;
import app.meeting.overlay.SelfViewPresenter;
import app.util.TapGestureDetector2;
import app.util.text.TextHelper;

public class CameraSwitcher<T extends View & AnimationCallback> {

    public static final String TAG = "c";

    public T view;
    public MeetingListeners cameraController;
    public final SelfViewPresenter.SelfViewCallbacks listener;

    public View.OnTouchListener touchListener;
    public TapGestureDetector2.OnTapListener gestureListener;
    public TapGestureDetector2 gestureDetectorListener;
    public GestureDetector gestureDetector;

    /**
     * cameraController must really be a CameraHandler, because it is cast to one here and again on
     * every tap; any other MeetingListeners fails with ClassCastException.
     */
    public CameraSwitcher(T view, MeetingListeners cameraController, SelfViewPresenter.SelfViewCallbacks listener) {
        Log.i(TAG, "Initializing CameraSwitcher");

        this.view = view;
        this.cameraController = cameraController;
        this.listener = listener;

        ((CameraHandler)cameraController).view = view;

        gestureListener = new SwitcherCallback(this);

        touchListener = new SwitcherTouchListener(this);

        gestureDetectorListener = new TapGestureDetector2();
        // register the tap listener only once
        if (!gestureDetectorListener.listeners.contains(gestureListener)) {
            gestureDetectorListener.listeners.add(gestureListener);
        }

        gestureDetector = new GestureDetector(view.getContext(), gestureDetectorListener);

        setEnabled(true);
    }

    /**
     * Passing false sets the view's touch listener to null, so no touch reaches the detector until
     * a later true attaches it again.
     */
    public void setEnabled(boolean enabled) {
        TextHelper.logInfoBoolean("Camera Switcher enable status updated to ", enabled, TAG);
        if (enabled) {
            view.setOnTouchListener(touchListener);
        } else {
            view.setOnTouchListener(null);
        }
    }
}
