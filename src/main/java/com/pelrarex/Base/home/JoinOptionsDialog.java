/*
 * Shows a small dialog where the user picks a PSTN or content-only join mode, or cancels, and
 * reports the choice to a host implementing JoinOptionCB. onAttach finds that host, and
 * onCreateView binds the views and asks the host for an anchor view. onViewCreated lays the window
 * out at the bottom of the screen, or on tablets as a popup placed over the anchor, which
 * positionRunnable repeats after a delay. meetingFeatures comes from onStateChanged and must be
 * set before onViewCreated reads it.
 */
package com.pelrarex.Base.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.api.MeetingMode;

import app.ObservingDialogFragment;
import app.alerts.DateFormats;
import app.devsettings.FeatureSettings;
import app.di.AppComponentHolder;
import app.di2.DaggerMeetingComponent;
import app.di2.MeetingModuleB;
import app.join.JoinOptionsDismissRunnable;
import app.meeting.UiUtils;

public class JoinOptionsDialog extends ObservingDialogFragment {

    /**
     * Implemented by the host activity or parent fragment; getAnchorView2 supplies the view the
     * tablet popup is placed against, and onModeChangeRequested is called when the tablet/phone
     * state flips while the dialog is open.
     */
    public interface JoinOptionCB {
        void onModeSelected(MeetingMode mode);

        View getAnchorView2();

        void onModeChangeRequested();
    }

    @Bind(R.id.phone_call)
    public View mDialInOption;

    @Bind(R.id.content_only)
    public View mContentOnlyOption;

    @Bind(R.id.tool_tip_arrow)
    public View mToolTip;

    @Bind(R.id.cancel)
    public View mCancelOption;

    public Handler handler = new Handler();
    public JoinOptionCB callback;
    /**
     * Recorded in onViewCreated; onConfigurationChanged and onResume compare it with the current
     * value to detect a layout switch.
     */
    public boolean isTablet;
    public View anchorView;

    /**
     * Runs after a delay, so it returns early if the dialog or its window is already gone. Gravity
     * and width set in onViewCreated stay in the window attributes, so only x, y and dim are
     * rewritten.
     */
    public Runnable positionRunnable = new Runnable() {
        @Override
        public void run() {
            if(getDialog() == null)
                return;

            Window window = getDialog().getWindow();
            if (window == null) {
                return;
            }
            WindowManager.LayoutParams params = window.getAttributes();
            int[] location = new int[2];
            anchorView.getLocationInWindow(location);

            int margin = getResources().getDimensionPixelSize(R.dimen.size_10);
            int left = location[0] - getResources()
                    .getDimensionPixelSize(R.dimen.margin_join_options_tool_tip) + anchorView.getPaddingLeft();

            int popupWidth = getResources().getDimensionPixelSize(R.dimen.width_join_options);
            // Example with margin 10 px, popup width 300 px and a 1000 px wide display: left 5
            // becomes 15, because the margin is added rather than clamped to; left 750 becomes
            // 690, because 750 + 300 exceeds 990.
            if (left < margin) {
                left = left + margin;
            } else if (left + popupWidth > getResources().getDisplayMetrics().widthPixels - margin) {
                left = getResources().getDisplayMetrics().widthPixels - popupWidth - margin;
            }

            params.x = left;
            // With Gravity.BOTTOM, y counts up from the bottom edge, so display height minus the
            // anchor's top puts the popup's bottom at the anchor's top, and subtracting size_10
            // moves it that far lower.
            params.y = getResources().getDisplayMetrics().heightPixels - location[1] - getResources()
                    .getDimensionPixelSize(R.dimen.size_10);
            params.dimAmount = 0.1f;
            window.setAttributes(params);
        }
    };
    public FeatureSettings meetingFeatures;

    @Override
    public void onStateChanged(MeetingModuleB state) {
        meetingFeatures = ((DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl) ((AppComponentHolder)state).activityComponent).apiComponent.meetingComponent.preferenceCache.get();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context is tried first, and the parent fragment only if the context does
            // not implement JoinOptionCB; if neither does, the dialog refuses to attach.
            callback = (JoinOptionCB) context;
        } catch (ClassCastException parent) {
            Fragment fragment = getParentFragment();
            if(fragment instanceof JoinOptionCB) {
                callback = (JoinOptionCB) fragment;
            } else {
                throw new ClassCastException(context.toString() + " must implement JoinOptionCB");
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        boolean isNowTablet = DateFormats.isTablet(getActivity());
        // A tablet/phone switch is handed to the host instead of being re-laid out here, and
        // isTablet is not updated by this method.
        if(isNowTablet != isTablet) {
            callback.onModeChangeRequested();
        } else if (isTablet) {
            handler.postDelayed(positionRunnable, 300);
        } else {
            handler.postDelayed(new JoinOptionsDismissRunnable(this), 200);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_join_option, container, false);
        ButterKnife.bind(this, root);
        anchorView = callback.getAnchorView2();
        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        handler.removeCallbacks(positionRunnable);
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isNowTablet = DateFormats.isTablet(getActivity());
        // A switch that happened while the dialog was not resumed is replayed through
        // onConfigurationChanged with the current configuration.
        if(isNowTablet != isTablet) {
            onConfigurationChanged(getResources().getConfiguration());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isTablet = DateFormats.isTablet(getActivity());

        if (!meetingFeatures.isContentOnly())
            mContentOnlyOption.setVisibility(View.GONE);

        // PSTN is only ever made visible here; when it is unavailable the option keeps the
        // visibility the layout gives it.
        if (DateFormats.isPstnAvailable(getActivity())) {
            mDialInOption.setVisibility(View.VISIBLE);
        }

        // Tablets get a fixed-width popup anchored bottom-left, placed as in positionRunnable,
        // plus a second placement pass after 300 ms; the arrow shows and Cancel hides. Phones get
        // the reverse.
        if (DateFormats.isTablet(getActivity())) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = getResources().getDimensionPixelSize(R.dimen.width_join_options);
            params.gravity = Gravity.BOTTOM | Gravity.LEFT;

            int[] location = new int[2];
            anchorView.getLocationInWindow(location);

            int margin = getResources().getDimensionPixelSize(R.dimen.size_10);
            int left = location[0] - getResources()
                    .getDimensionPixelSize(R.dimen.margin_join_options_tool_tip) + anchorView.getPaddingLeft();
            if(left < margin) {
                left = left + margin;
            } else if (left + params.width > getResources().getDisplayMetrics().widthPixels - margin) {
                left = getResources().getDisplayMetrics().widthPixels - params.width - margin;
            }
            params.x = left;
            params.y = getResources().getDisplayMetrics().heightPixels - location[1] - getResources()
                    .getDimensionPixelSize(R.dimen.size_10);
            params.dimAmount = 0.1f;

            window.setAttributes(params);
            handler.postDelayed(positionRunnable, 300);
            mToolTip.setVisibility(View.VISIBLE);
            mCancelOption.setVisibility(View.GONE);
        } else {
            UiUtils.setBottomWindowLayout(getActivity(), getDialog().getWindow());
            mCancelOption.setVisibility(View.VISIBLE);
            mToolTip.setVisibility(View.GONE);
        }
    }

    /**
     * Each mode option reports its mode to the host before dismissing; Cancel dismisses without
     * calling the host.
     */
    @OnClick(R.id.phone_call)
    void dialPhoneMode() {
        callback.onModeSelected(MeetingMode.PSTN);
        dismiss();
    }

    @OnClick(R.id.content_only)
    void joinContentOnlyMode() {
        callback.onModeSelected(MeetingMode.CONTENT_ONLY);
        dismiss();
    }

    @OnClick(R.id.cancel)
    void cancelDialog() {
        dismiss();
    }
}
