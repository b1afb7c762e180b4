/*
 * Holds the in-meeting overlay controls and slides them in and out as one unit. The constructor
 * finds the views and calls measureHeights before it builds slide toggles whose offsets depend on
 * contentHeight and bottomPadding, so those values must be set first. LayoutChangeListener
 * performs each collapse or expand and flips collapsed. notifyHide and notifyShow call it only
 * when the state differs. attach and detach register or remove that listener with the
 * GestureHandler and clear or set paused, which AutoHideListener checks before cancelling a
 * pending hide.
 */
package app.meeting.overlay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.meeting.ui.InMeetingActivity;
import com.pelrarex.Base.view.RobottoTextView;
import com.pelrarex.Base.view.ViewDragAroundLayout;

import app.alerts.DateFormats;
import e.a.a.animation.SlideDownToggle;
import e.a.a.animation.SlideUpToggle;
import e.a.a.animation.ToggleGroup;
import app.meeting.GestureHandler;
import app.meeting.cameraswitch.SlideAnimator;

/**
 * bottomPadding is initialized in the constructor and updated by each
 * collapse/expand event.
 */
public class InMeetingLayout {
    public static final String TAG = "m";

    /**
     * Performs one collapse/expand toggle; it is shared by tap dispatch, notifyHide and
     * notifyShow.
     */
    public GestureHandler.SingleTapListener layoutListener;
    /**
     * True from construction until attach and again after detach; AutoHideListener ignores taps
     * while it is set.
     */
    public boolean paused;

    public int animDuration;
    public MeetingMode meetingMode;
    public boolean collapsed;
    public boolean attached;
    /**
     * Bottom offset reserved for the more button; it stays 0 in content-only mode until the first
     * toggle sets it from the more button's measured height.
     */
    public int bottomPadding;
    /**
     * Title bar height plus, except on commute-only devices and in content-only mode, the mode
     * switch panel height.
     */
    public int contentHeight;
    public int panelHeight;
    public Context context;
    public SystemUiController systemUi;
    public ToggleGroup transitionGroup;

    public View titleBar;
    public View moreButton;
    public LinearLayout captionContainer;
    public RobottoTextView teleHealthBanner;
    public ViewDragAroundLayout selfView;
    public View recordingView;
    public View fbBanner;
    public LinearLayout lowBatteryView;
    public View modeSwitchOptions;

    // Page indicator holder, not used in content-only mode
    public View pageIndicator;
    public SlideUpToggle titleBarAnim;
    public SlideDownToggle moreButtonAnim,moreMenuAnim;
    public SlideAnimator modeSwitchAnim, selfViewAnim, pagerAnim;

    public GestureHandler gestureHandler;

    public class AutoHideTimer {
        public boolean pendingHide = false;
        public Handler handler;
        public Runnable hideRunnable;
        public GestureHandler.SingleTapListener layoutListener;
        public long timeoutMs;
        public final InMeetingLayout layout;

        /**
         * Must be created after the outer constructor has set gestureHandler and animDuration,
         * because it registers its listener and derives the timeout from them; the contains check
         * keeps a second registration of the same listener out of the list.
         */
        public AutoHideTimer(){
            this.layout = InMeetingLayout.this;
            // Bound to the main looper so the hide runnable runs on the UI thread that owns the
            // views.
            handler = new Handler(Looper.getMainLooper());
            hideRunnable = new AutoHideRunnable(this);
            layoutListener = new AutoHideListener(this);
            if (!layout.gestureHandler.singleTapListeners.contains(layoutListener)) {
                layout.gestureHandler.singleTapListeners.add(layoutListener);
            }
            // One animation plus 3 seconds, e.g. an animDuration of 200 gives 3200 ms.
            timeoutMs = layout.animDuration + 3000L;
        }
    }

    public InMeetingLayout(Context context, ViewGroup parent, GestureHandler gestureHandler, MeetingMode mode) {
        this.context = context;
        collapsed = false;
        attached = false;
        paused = true;
        this.gestureHandler = gestureHandler;
        // System short animation time in milliseconds, used as both durations of every toggle
        // built below.
        animDuration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.meetingMode = mode;
        titleBar = parent.findViewById(R.id.title_bar);
        moreButton = parent.findViewById(R.id.ng_more_button);
        captionContainer = parent.findViewById(R.id.txtClosedCaptionContainer);
        teleHealthBanner = parent.findViewById(R.id.tele_health_banner);
        selfView = parent.findViewById(R.id.self_view_holder);
        recordingView = parent.findViewById(R.id.recording_fb_live_view);
        fbBanner = parent.findViewById(R.id.fb_banner);
        lowBatteryView = parent.findViewById(R.id.lowBatteryInfoView);
        modeSwitchOptions = parent.findViewById(R.id.meeting_mode_switch_options_layout);
        transitionGroup = new ToggleGroup();
        layoutListener = new LayoutChangeListener(this);

        // Must run before the animators at the end of the constructor, which take -contentHeight.
        measureHeights();

        titleBarAnim = new SlideUpToggle(titleBar, true, animDuration, animDuration);
        transitionGroup.toggles.add(titleBarAnim);

        // Content-only mode animates the separate more menu button instead and leaves
        // bottomPadding at 0.
        if (mode == MeetingMode.CONTENT_ONLY) {
            View moreMenuButton= parent.findViewById(R.id.com_more_menu_button);
            moreMenuAnim = new SlideDownToggle(moreMenuButton, false, animDuration, animDuration);
            transitionGroup.toggles.add(moreMenuAnim);
        }else{
            // Set here because applyPagerMargins and pagerAnim below read it.
            bottomPadding  = moreButton.getLayoutParams().height;
            moreButtonAnim = new SlideDownToggle(moreButton, false, animDuration, animDuration);
            transitionGroup.toggles.add(moreButtonAnim);
        }

        if(meetingMode != MeetingMode.CONTENT_ONLY) {
            pageIndicator = parent.findViewById(R.id.page_indicator_holder);
            applyPagerMargins();
            pagerAnim = new SlideAnimator(pageIndicator, false, animDuration, animDuration, bottomPadding);
        }

        // Throws ClassCastException unless context is an InMeetingActivity.
        InMeetingActivity activity = (InMeetingActivity)context;
        systemUi = new SystemUiController(activity);
        View ftxInfo = parent.findViewById(R.id.ftx_info);
        View leftSettingPanel = parent.findViewById(R.id.left_setting_panel);

        // Lets content draw under the status bar; updateSystemUi then replaces the flags with its
        // own set, which also includes this layout flag.
        systemUi.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        systemUi.updateSystemUi(true);
        systemUi.addTopPadding(titleBar);
        systemUi.addTopPadding(leftSettingPanel);
        systemUi.addTopPadding(ftxInfo.findViewById(R.id.ftx_info_view));
        systemUi.addTopPadding(ftxInfo.findViewById(R.id.ftx_success));


        // Both animators take the negated content height as their offset, so contentHeight must
        // already be measured.
        modeSwitchAnim = new SlideAnimator(modeSwitchOptions, false, animDuration, animDuration, -contentHeight);
        selfViewAnim = new SlideAnimator(recordingView, false, animDuration, animDuration, -contentHeight);

    }

    public void addTopPaddedView(View v) {
        if(v == null) {
            return;
        }
        systemUi.addTopPadding(v);
    }

    public void updateTranscriptMargin(){
        // Only a visible caption container is adjusted. Small margins apply when collapsed, or in
        // COMMUTE mode on a commute-only device, and large ones otherwise; each has a variant for
        // a visible pager. collapsed is read as it is at call time, and LayoutChangeListener calls
        // this before flipping it.
        if(captionContainer.getVisibility() == View.VISIBLE) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) captionContainer.getLayoutParams();
            if(collapsed || (meetingMode == MeetingMode.COMMUTE && DateFormats.isCommuteOnlyDevice(context))){
                if(pageIndicator != null && pageIndicator.getVisibility() == View.VISIBLE){
                    layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.transcriptViewMinMarginWithPager);
                } else {
                    layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.transcriptViewMinMargin);
                }
            } else {
                if(pageIndicator != null && pageIndicator.getVisibility() == View.VISIBLE){
                    layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.transcriptViewMaxMarginWithPager);
                } else {
                    layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.transcriptViewMaxMargin);
                }
            }
        }
    }

    public void updateBannerMargin(){
        // Same four-way choice and the same dimension resources as updateTranscriptMargin, applied
        // to teleHealthBanner only while it is visible.
        if(teleHealthBanner.getVisibility() == View.VISIBLE) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) teleHealthBanner.getLayoutParams();
            if(collapsed || (meetingMode == MeetingMode.COMMUTE && DateFormats.isCommuteOnlyDevice(context))){
                if(pageIndicator != null && pageIndicator.getVisibility() == View.VISIBLE){
                    layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.transcriptViewMinMarginWithPager);
                } else {
                    layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.transcriptViewMinMargin);
                }
            } else {
                if(pageIndicator != null && pageIndicator.getVisibility() == View.VISIBLE){
                    layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.transcriptViewMaxMarginWithPager);
                } else {
                    layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.transcriptViewMaxMargin);
                }
            }
        }
    }

    /**
     * Runs the toggle only when expanded, so repeated calls do nothing once collapsed.
     */
    public void notifyHide() {
        if (!collapsed) {
            layoutListener.onSingleTapConfirmed2();
        }
    }

    /**
     * paused is set even when the listener is not attached; removal goes straight to
     * singleTapListeners.
     */
    public void detach(){
        paused = true;
        if(attached){
            gestureHandler.singleTapListeners.remove(layoutListener);
            attached = false;
        }
    }

    /**
     * Runs the toggle only when collapsed, so repeated calls do nothing once expanded.
     */
    public void notifyShow() {
        if (collapsed) {
            layoutListener.onSingleTapConfirmed2();
        }
    }

    public void refreshSystemUi() {
        systemUi.updateSystemUi(true);
    }

    /**
     * The attached flag keeps repeated attach calls from registering the listener twice.
     */
    public void attach() {
        paused = false;
        if(!attached){
            gestureHandler.addSingleTapListener(layoutListener);
            attached = true;
        }
    }

    /**
     * Puts bottomPadding below the pager, e.g. a 48 px more button gives a 48 px bottom margin;
     * pageIndicator is looked up only outside content-only mode, hence the early return.
     */
    public final void applyPagerMargins() {
        if(meetingMode == MeetingMode.CONTENT_ONLY){
            return ;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pageIndicator.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, bottomPadding);
        pageIndicator.setLayoutParams(layoutParams);
    }

    /**
     * Expanded keeps the draggable self view between the title area and the more button; collapsed
     * frees the full height. E.g. contentHeight 96 and bottomPadding 48 give top/bottom margins of
     * 96/48 when expanded and 0/0 when collapsed.
     */
    public final void applySelfViewMargins(boolean animate) {
        if(meetingMode == MeetingMode.CONTENT_ONLY){
            return ;
        }
        ViewDragAroundLayout.Margins margins = selfView.getMargins();
        if (collapsed) {
            margins.bottom = 0;
            margins.top = 0;
        } else {
            margins.bottom = bottomPadding;
            margins.top = contentHeight;
        }
        selfView.setMargins(margins, animate);
    }

    /**
     * Passes the layout params' width and height straight to measure and sums the heights, e.g. a
     * 56 px title bar and a 40 px panel give 96. On commute-only devices and in content-only mode
     * the panel is skipped and panelHeight keeps its previous value.
     */
    public final void measureHeights() {
        ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
        titleBar.measure(layoutParams.width, layoutParams.height);
        contentHeight = titleBar.getMeasuredHeight();
        if (!DateFormats.isCommuteOnlyDevice(context) && meetingMode != MeetingMode.CONTENT_ONLY) {
            // add the height of the mode switch options
            layoutParams = modeSwitchOptions.getLayoutParams();
            modeSwitchOptions.measure(layoutParams.width, layoutParams.height);
            panelHeight = modeSwitchOptions.getMeasuredHeight();
            contentHeight += panelHeight;
        }
    }

}
