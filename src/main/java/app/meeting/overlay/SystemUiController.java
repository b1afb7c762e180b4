/*
 * Keeps the status bar flags and the top padding of registered views consistent. addTopPadding
 * registers each view once and pads it. Each updateSystemUi call recomputes the flags and
 * reapplies one top padding to every registered view, using the immersive and lightStatusBar
 * fields as they stand at that moment.
 */
package app.meeting.overlay;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import com.pelrarex.Base.R;
import com.pelrarex.Base.util.DeviceConfig$DeviceType;

import java.util.ArrayList;
import java.util.List;

import app.alerts.DateFormats;

/**
 * Handler for working with System Ui.
 */
public class SystemUiController {
    public SystemUiController(Activity activity) {
        this.activity = activity;
    }

    public List<View> paddedViews = new ArrayList<>();
    public Activity activity;
    public boolean immersive;
    public boolean lightStatusBar;

    public void addTopPadding(View view) {
        if (paddedViews.contains(view)) {
            return;
        }
        paddedViews.add(view);

        boolean isInMultiWindowMode = activity.isInMultiWindowMode();
        // Replaces all four paddings, zeroing left, right and bottom; later updates change only
        // the top.
        view.setPadding(0, activity.getResources().getDimensionPixelSize(isInMultiWindowMode ? R.dimen.status_bar_height : R.dimen.title_top_padding), 0, 0);


    }

    public void updateSystemUi(boolean systemUiShown) {
        boolean showSystemUi = systemUiShown;
        Configuration configuration = activity.getResources().getConfiguration();

        // False only on a NORMAL device in a non-portrait orientation outside multi-window; then
        // the status bar is hidden whatever systemUiShown says.
        boolean nativeSwipeSupported = !(DateFormats.getDeviceType(activity) == DeviceConfig$DeviceType.NORMAL && (!activity.isInMultiWindowMode())
                                        && (configuration.orientation != Configuration.ORIENTATION_PORTRAIT));

        boolean showNotch = nativeSwipeSupported && showSystemUi;
        View decorView = activity.getWindow().getDecorView();
        int uiOptions = showNotch ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : (View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        uiOptions |=  lightStatusBar ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;

        decorView.setSystemUiVisibility(uiOptions);
        boolean isInMultiWindowMode = activity.isInMultiWindowMode();
        // Multi-window uses the status bar height; otherwise immersive chooses between the two
        // title paddings.
        int padding = activity.getResources().getDimensionPixelSize(isInMultiWindowMode ?
                        R.dimen.status_bar_height : (immersive ? R.dimen.title_top_padding : R.dimen.title_top_padding_without_notch));

        for (View view : paddedViews) {
            view.setPadding(view.getPaddingLeft(), padding, view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
