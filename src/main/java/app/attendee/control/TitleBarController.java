/*
 * Controls the attendee screen's chrome: it finds the title bar, control panel, page indicator,
 * app bar and watermark views, measures their heights and builds slide animators whose offsets
 * come from those heights. A RosterCallbacks single-tap listener is registered once on the shared
 * GestureHandler. hideChrome calls show() on the title and control-panel toggles and clears light
 * status-bar icons, showChrome calls hide() and sets them, and both toggle the page indicator and
 * app bar only when their shown flag calls for it. The SystemUiController lays content behind the
 * status bar and pads the title bar.
 */
package app.attendee.control;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelrarex.Base.R;
import com.pelrarex.Base.primetime.attendee.AttendeeActivity;

import app.meeting.GestureHandler;
import app.meeting.UiUtils;
import app.meeting.cameraswitch.SlideAnimator;
import app.meeting.overlay.SystemUiController;
import e.a.a.animation.SlideDownToggle;
import e.a.a.animation.SlideUpToggle;
import e.a.a.animation.ToggleGroup;

public class TitleBarController {
    public Context context;
    public GestureHandler listenerHub;

    public View titleBar;
    public View controlPanel;
    public View pageIndicator;
    public View appBar;
    public View waterMarkLogo;

    public boolean barsHidden;

    /**
     * The platform's short animation time in milliseconds, passed as both duration arguments of
     * every animator.
     */
    public int animDuration;

    /**
     * Measured pixel heights used as slide offsets; they are read once here, and only
     * titleBarHeight has a method to measure it again.
     */
    public int titleBarHeight;
    public int controlPanelHeight;
    public int appBarHeight;

    /**
     * Holds only the title bar and control panel toggles, the two added in the constructor.
     */
    public ToggleGroup transitionSet;

    public SlideUpToggle titleBarAnimator;
    public SlideDownToggle controlPanelAnimator;
    public SlideAnimator pageIndicatorAnimator;
    public SlideAnimator appBarAnimator;
    public SlideAnimator waterMarkAnimator;

    public GestureHandler.SingleTapListener fullscreenCallback;

    public SystemUiController fullscreenController;

    public TitleBarController(Context context, ViewGroup root, GestureHandler listenerHub) {
        this.context = context;
        this.listenerHub = listenerHub;

        animDuration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);

        titleBar = root.findViewById(R.id.title_bar);
        pageIndicator = root.findViewById(R.id.page_indicator_holder);
        appBar = root.findViewById(R.id.app_bar);
        waterMarkLogo = root.findViewById(R.id.water_mark_logo);
        controlPanel = root.findViewById(R.id.control_panel);

        transitionSet = new ToggleGroup();

        fullscreenCallback = new RosterCallbacks(this);

        // The listener is added only if the hub's list does not already contain an equal one.
        if (!listenerHub.singleTapListeners.contains(fullscreenCallback)) {
            listenerHub.singleTapListeners.add(fullscreenCallback);
        }

        // Must run before the app bar and watermark animators are built, since both offsets read
        // titleBarHeight.
        measureTitleBar();
        titleBarAnimator = new SlideUpToggle(titleBar, true, animDuration, animDuration);
        transitionSet.toggles.add(titleBarAnimator);

        // controlPanelHeight must be measured before the page indicator animator is built, because
        // that animator slides by this height.
        ViewGroup.LayoutParams layoutParams = controlPanel.getLayoutParams();
        controlPanel.measure(layoutParams.width, layoutParams.height);
        controlPanelHeight = controlPanel.getMeasuredHeight();

        controlPanelAnimator = new SlideDownToggle(controlPanel, true, animDuration, animDuration);
        transitionSet.toggles.add(controlPanelAnimator);

        pageIndicatorAnimator = new SlideAnimator(pageIndicator, false, animDuration, animDuration, controlPanelHeight);

        layoutParams = appBar.getLayoutParams();
        appBar.measure(layoutParams.width, layoutParams.height);
        appBarHeight = appBar.getMeasuredHeight();

        // The offset is the negative sum of both heights: a 56 px title bar and a 48 px app bar
        // give -104.
        appBarAnimator = new SlideAnimator(appBar, false, animDuration, animDuration, -titleBarHeight - appBarHeight);

        // The context must be an AttendeeActivity, or this cast throws ClassCastException.
        fullscreenController = new SystemUiController((AttendeeActivity) context);
        // Lay the content out behind the status bar
        fullscreenController.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        fullscreenController.immersive = true;
        fullscreenController.addTopPadding(titleBar);

        // The watermark slides by the negative title bar height alone, for example -56 for a 56 px
        // bar.
        waterMarkAnimator = new SlideAnimator(waterMarkLogo, false, animDuration, animDuration, -titleBarHeight);
    }

    /**
     * Switches the status bar between light and regular icons.
     */
    public final void setSystemUiVisible(boolean lightIcon){
        // The flag is also kept on the SystemUiController, and context must be an Activity for the
        // decor-view casts below.
        this.fullscreenController.lightStatusBar = lightIcon;
        if(lightIcon){
            UiUtils.setLightStatusBar(((Activity)context).getWindow().getDecorView());
        }else{
            UiUtils.clearLightStatusBar(((Activity)context).getWindow().getDecorView());
        }
    }

    public void hideChrome() {
        setSystemUiVisible(false);
        titleBarAnimator.show();
        controlPanelAnimator.show();

        // A new animator built with false, matching the current shown value, is toggled once; when
        // already shown nothing happens, so repeated calls do not toggle it back.
        if(!pageIndicatorAnimator.shown) {
            pageIndicatorAnimator = new SlideAnimator(pageIndicator, false, animDuration, animDuration, controlPanelHeight);
            pageIndicatorAnimator.toggle();
        }

        if(!appBarAnimator.shown) {
            appBarAnimator = new SlideAnimator(appBar, false, animDuration, animDuration, -titleBarHeight - appBarHeight);
            appBarAnimator.toggle();
        }
    }

    /**
     * Stores the height read by the app bar and watermark offsets; the app bar animators rebuilt
     * in hideChrome and showChrome pick up a new value, the watermark animator does not.
     */
    public final void measureTitleBar() {
        ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
        titleBar.measure(layoutParams.width, layoutParams.height);
        titleBarHeight = titleBar.getMeasuredHeight();
    }

    public void showChrome() {

        setSystemUiVisible(true);
        titleBarAnimator.hide();
        controlPanelAnimator.hide();

        // A new animator built with true, matching the current shown value, is toggled once; when
        // not shown nothing happens, so repeated calls do not toggle it back.
        if(pageIndicatorAnimator.shown) {
            pageIndicatorAnimator = new SlideAnimator(pageIndicator, true, animDuration, animDuration, controlPanelHeight);
            pageIndicatorAnimator.toggle();
        }

        if(appBarAnimator.shown) {
            appBarAnimator = new SlideAnimator(appBar, true, animDuration, animDuration, -titleBarHeight - appBarHeight);
            appBarAnimator.toggle();
        }
    }

}
