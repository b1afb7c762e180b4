/*
 * Shows a message in a non-touchable overlay window along the top of the screen and closes itself
 * after a delay. A caller gets an instance from create, sets message and, if wanted, durationMs,
 * then calls show. The fields must be set first because onStart copies them into the view and the
 * timer. show first dismisses any current display, onStart posts dismissRunnable on the handler,
 * and dismiss removes that pending post before closing, so each show restarts the full timer.
 */
package app.ui.widgets;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelrarex.Base.R;
import com.pelrarex.Base.util.permission.RuntimePermissionHandler;
import com.microsoft.intune.mam.client.app.MAMDialog;

import java.util.Objects;

public class InfoToastDialog extends MAMDialog {
    public Runnable dismissRunnable = this::dismiss;
    /**
     * Delay in milliseconds from onStart to the automatic dismiss; the default 5000 gives five
     * seconds.
     */
    public long durationMs = 5000;
    /**
     * Built in the constructor on the constructing thread's looper, so the dialog must be created
     * on a looper thread such as the main thread.
     */
    public Handler handler;
    public String message = "";
    public TextView messageView = null;

    public InfoToastDialog(Context context) {
        super(context, R.style.InfoToastDlgTheme);
        this.handler = new Handler();
    }

    @Override
    public void dismiss() {
        // Removing the pending post stops an old timer from closing a later showing early.
        handler.removeCallbacks(dismissRunnable);
        super.dismiss();
    }

    /**
     * Returns null when overlays cannot be drawn, so callers must check the result before use.
     */
    public static InfoToastDialog create(Context context) {
        if (!RuntimePermissionHandler.canDrawOverlays(context)) {
            return null;
        }
        return new InfoToastDialog(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Objects.requireNonNull(getWindow()).getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        setContentView(R.layout.info_toast_view);
        // TYPE_APPLICATION_OVERLAY is why overlay permission is checked, and FLAG_NOT_TOUCHABLE
        // lets touches pass through to whatever lies beneath.
        android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT);

        params.windowAnimations = R.style.InfoToastAnimation;
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL | Gravity.FILL_HORIZONTAL;
        messageView = findViewById(R.id.toast_info_text);
        getWindow().setAttributes(params);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // messageView is found in onCreate, which runs before onStart, so it is not null here.
        messageView.setText(message);
        handler.postDelayed(dismissRunnable, durationMs);
    }


    @Override
    public void show() {
        // Permission is checked again here because it can be withdrawn after create returned the
        // dialog.
        dismiss();
        if (RuntimePermissionHandler.canDrawOverlays(getContext())) {
            super.show();
        }
    }
}
