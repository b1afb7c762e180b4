/*
 * Shows a screen share floater: a dialog whose onCreate adds a button view directly to the window
 * manager as an application overlay anchored at the bottom left, which the user can drag and tap.
 * Touches on the button record the start position and go to a GestureDetector, whose scroll
 * callback moves and clamps the window and whose confirmed tap calls the FloaterTapListener.
 * updateBounds keeps maxX and maxY, the largest offsets that keep the button on screen, and must
 * run after the button is measured. Between onStart and onStop a local broadcast receiver listens
 * for the screen share action, switches the button to the stop image and rescales the position
 * once the new layout is done.
 */
package app.screenshare.floater;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrarex.Base.R;
import com.microsoft.intune.mam.client.app.MAMDialog;
import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver;

public class ScreenShareDialog extends MAMDialog {
    public static final int DEFAULT_VALUE = 0;
    public Context context = null;
    /**
     * Added to and removed from the window manager directly.
     */
    public View floaterView;

    public WindowManager windowManager = null;
    /**
     * With BOTTOM | START gravity, x is the offset from the left edge and y is the offset from the
     * bottom edge, both in pixels.
     */
    public WindowManager.LayoutParams layoutParams;

    public ImageView floaterButton;
    /**
     * The window position when the current touch went down; scroll deltas are added to it.
     */
    public int touchStartX;
    public int touchStartY;
    /**
     * Largest allowed x and y offsets, set by updateBounds.
     */
    public int maxX;
    public int maxY;
    public GestureDetector gestureDetector;

    public ScreenShareManager.FloaterTapListener tapListener = null;

    public ScreenShareDialog(Context context, ScreenShareManager.FloaterTapListener listener) {
        super(context, R.style.ScreenshareDlgTheme);
        this.context = context;
        tapListener = listener;
    }

    public BroadcastReceiver screenShareReceiver = new MAMBroadcastReceiver() {
        @Override
        public void onMAMReceive(Context mamContext, Intent intent) {
            floaterButton.setImageResource(R.drawable.btn_stop_sharing);
            final ScreenShareDialog modeSwitch = ScreenShareDialog.this;
            // update the measured size of the floater button once the new image is in place
            floaterButton.getViewTreeObserver().addOnGlobalLayoutListener( new OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removes itself first, so this runs once per broadcast instead of on every
                    // later layout pass.
                    floaterButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // Measures with the layout param sizes so that the measured size used by
                    // updateBounds reflects the new image.
                    floaterButton.measure(floaterButton.getLayoutParams().width,
                            floaterButton.getLayoutParams().height);
                    int resourceId = modeSwitch.context.getResources().getIdentifier("status_bar_height",
                            "dimen", "android");
                    int statusBarHeight = 0;
                    if (resourceId > 0) {
                        statusBarHeight = modeSwitch.context.getResources().getDimensionPixelSize(resourceId);
                    }

                    // to ensure that relocation within boundaries of resolution change post sharing starts
                    double aspectRatio = (double) modeSwitch.maxX / (double) (modeSwitch.maxY + statusBarHeight);
                    modeSwitch.updateBounds();
                    // Continuing the example, x 200 becomes about 391 and y 500 becomes 255; each
                    // is then capped at the new maximum.
                    int newX = (int) (modeSwitch.layoutParams.x / aspectRatio);
                    int newY = (int) (modeSwitch.layoutParams.y * aspectRatio);

                    modeSwitch.layoutParams.x = newX > modeSwitch.maxX ? modeSwitch.maxX : newX;
                    modeSwitch.layoutParams.y = newY > modeSwitch.maxY ? modeSwitch.maxY : newY;
                    modeSwitch.windowManager.updateViewLayout(modeSwitch.floaterView, modeSwitch.layoutParams);
                }
            });
        }
    };

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent firstEvent, MotionEvent secondEvent, float distanceX, float distanceY) {
            // Deltas are measured from the gesture's first event, not the previous one, so adding
            // them to the start position gives an absolute position.
            int newX = touchStartX + (int)( secondEvent.getRawX() - firstEvent.getRawX());
            // The y delta is reversed because with bottom gravity y grows upward: dragging up 50
            // pixels raises y by 50.
            int newY = touchStartY + (int)( firstEvent.getRawY() - secondEvent.getRawY());

            // Clamped to the range 0 through maxX; for example, with maxX 960 a computed x of -20
            // becomes 0 and 1000 becomes 960.
            layoutParams.x = newX > 0 ? (newX > maxX ? maxX : newX ) : 0;
            layoutParams.y = newY > 0 ? (newY > maxY ? maxY : newY ) : 0;
            windowManager.updateViewLayout(floaterView, layoutParams);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {

            Log.i(ScreenShareDialog.class.getSimpleName(),"onSingleTapConfirmed" );
            // Calls the listener given to the constructor on every confirmed single tap.
            tapListener.onTap();

            return super.onSingleTapConfirmed(event);
        }
    }

    /**
     * Reads the floater button's measured size, so the button must already be measured; before
     * that the measured size is 0 and the bounds cover the whole display less the status bar.
     */
    public final void updateBounds() {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int deviceWidth = metrics.widthPixels;
        int deviceHeight = metrics.heightPixels;
        maxX = deviceWidth - floaterButton.getMeasuredWidth();
        maxY = deviceHeight - floaterButton.getMeasuredHeight();
        // Looks up the platform's status bar height by name; when the resource is missing the id
        // is 0 and no height is subtracted.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        // For example, a 1080 by 2400 display with a 120 pixel button and an 80 pixel status bar
        // gives maxX 960 and maxY 2200.
        maxY = maxY - statusBarHeight;
    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        windowManager = getWindow().getWindowManager();

        // TYPE_APPLICATION_OVERLAY draws over other apps, while FLAG_NOT_FOCUSABLE and
        // FLAG_NOT_TOUCH_MODAL let key input and touches outside the floater reach the windows
        // behind it.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSPARENT);

        layoutParams.gravity = Gravity.BOTTOM | Gravity.START;
        // Starting offsets come from dimension resources, converted to pixels and truncated.
        layoutParams.x = (int) context.getResources().getDimension(R.dimen.floater_left);
        layoutParams.y = (int) context.getResources().getDimension(R.dimen.floater_bottom);

        getWindow().setAttributes(layoutParams);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        floaterView = inflater.inflate(R.layout.dialog_screen_share_floater, null);
        // Because the floater is added here, onStart finds that it already has a parent and the
        // first show does not add it twice.
        windowManager.addView(floaterView, layoutParams);

        gestureDetector = new GestureDetector(context, new GestureListener());

        floaterButton = floaterView.findViewById(R.id.screen_share_floater_button);

        floaterButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                switch (v.getId()) {
                    // Only touches on the floater button are consumed; any other view returns
                    // false.
                    case R.id.screen_share_floater_button:

                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            // The start position is captured on ACTION_DOWN, before the detector
                            // sees the event, so the scrolls in this gesture are measured from it.
                            case MotionEvent.ACTION_DOWN:
                                touchStartX = layoutParams.x;
                                touchStartY = layoutParams.y;
                                break;
                        }
                        result = true;
                        // Returning true for every event on the button keeps the rest of the
                        // gesture coming to this listener.
                        gestureDetector.onTouchEvent(event);
                        break;
                }
                return result;
            }

        });
        // Measured before updateBounds, which depends on the measured size.
        floaterButton.measure(floaterButton.getLayoutParams().width,
                floaterButton.getLayoutParams().height);
        updateBounds();
        // Neither the back key nor a touch outside dismisses the dialog; it goes away only when
        // dismissed from code.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Adds the floater again when the dialog is shown after an earlier onStop removed it.
        if (floaterView.getParent() == null) {
            windowManager.addView(floaterView, layoutParams);
        }
        // The receiver is registered each time the dialog starts and unregistered in onStop, so
        // broadcasts reach it only while the dialog is shown.
        LocalBroadcastManager.getInstance(context).registerReceiver(screenShareReceiver, new IntentFilter("action_screen_share"));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Takes away the view that onCreate or onStart added to the window manager.
        windowManager.removeView(floaterView);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(screenShareReceiver);
    }

}
