/*
 * Runs pinch zoom on the layout. Touch down decides whether the touched view may scale and saves
 * the child's translation for dragging. A second pointer starts zoom mode with the current scale
 * and finger distance, and each move rescales relative to those. Lifting a pointer ends zoom mode.
 * All state lives in the layout's fields, which the drag and double-tap listeners also read.
 */
package app.meeting.layout.gesture;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.pelrarex.Base.meeting.ui.layouts.AspectRatioLayout;

import app.meeting.GestureHandler;

public class PinchZoomListener implements GestureHandler.TouchListener {

    /**
     * The child's scale when the second pointer went down, used as the base for later pinch
     * ratios.
     */
    public float lastScale;

    public final AspectRatioLayout layout;

    public PinchZoomListener(AspectRatioLayout layout) {
        this.layout = layout;
        this.lastScale = 1F;
    }

    @Override
    public void onTouchDown(MotionEvent motionEvent, View view) {
        // Only a view tagged "Child" enables scaling. Any other touched view disables scaling for
        // this gesture.
        if (view != null && view.getTag() != null &&
                view.getTag().equals("Child")) {
            layout.scaleEnabled = true;
        } else {
            layout.scaleEnabled = false;
        }

        View child = layout.getChildAt(0);
        if (child == null) {
            return;
        }

        layout.touchStartX = child.getTranslationX();
        layout.touchStartY = child.getTranslationY();

        // Parents may intercept the gesture unless a scalable child is already zoomed.
        layout.requestDisallowInterceptTouchEvent(layout.scaleEnabled && layout.zoomed);
    }

    @Override
    public void onTouchUp() {
        // Touch modes: 0 = none, 2 = zoom
        layout.touchMode = 0;
        Log.i(layout.logTag, "mode=NONE");
    }

    @Override
    public void onPointerDown(MotionEvent e, View view) {
        layout.pinchScale = AspectRatioLayout.getPointerDistance(layout, e);
        // Zoom mode starts only above 10 px, which also keeps the later divisor above 10.
        if (layout.pinchScale > 10f) {
            lastScale = layout.childView != null ? layout.childView.getScaleX() : 1F;
            layout.lastTouchPoint.set((e.getX(0) + e.getX(1)) / 2, (e.getY(0) + e.getY(1)) / 2);
            layout.touchMode = 2;
            Log.i(layout.logTag, "mode=ZOOM");
        }
        // Parents are told not to intercept even when zoom mode did not start.
        layout.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onTouchMove(MotionEvent motionEvent, View view) {
        if (!layout.scaleEnabled) {
            return;
        }
        if (layout.touchMode == 2) {
            float currentScale = AspectRatioLayout.getPointerDistance(layout, motionEvent);
            if (currentScale > 10f) {
                // The scale is the view's scale at pointer down times the ratio to the distance at pointer
                // down. For example, scale 1.5, start 200 and now 300 give 2.25, before the cap at
                // pinchZoomFactor.
                float pinchScale = currentScale / layout.pinchScale;
                float newScaleFactor = lastScale * pinchScale;
                // A scale of 1 or less counts as unzoomed and resets the child completely.
                if (newScaleFactor > 1F) {
                    layout.zoomed = true;

                    if (newScaleFactor > layout.pinchZoomFactor) {
                        newScaleFactor = layout.pinchZoomFactor;
                    }

                    layout.zoomFactor = newScaleFactor;
                    if ((layout.childView.getHeight() * newScaleFactor) > layout.getHeight()) {
                        layout.verticallyOverflowing = true;
                        // Clamping keeps the current translation inside the new bounds. Unlike
                        // double tap, the child is not shifted toward the fingers.
                        layout.clampTranslationY();
                    } else {
                        layout.verticallyOverflowing = false;
                    }

                    if ((layout.childView.getWidth() * newScaleFactor) > layout.getWidth()) {
                        layout.horizontallyOverflowing = true;
                        layout.clampTranslationX();
                    } else {
                        layout.horizontallyOverflowing = false;
                    }

                    layout.childView.setScaleX(newScaleFactor);
                    layout.childView.setScaleY(newScaleFactor);
                } else {
                    layout.zoomed = false;
                    layout.resetZoom();
                }
            }
        }
    }

    @Override
    public void onPointerUp() {
        // Ends zoom mode when a pointer lifts, so a new pinch needs another pointer-down to
        // compute a fresh base.
        layout.touchMode = 0;
        Log.i(layout.logTag, "mode=NONE");
    }
}
