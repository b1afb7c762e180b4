/*
 * Shows a dialog listing a meeting's PSTN dial-in numbers. It takes one of two layouts: a popup
 * anchored beside anchorView with a tooltip arrow, or a bottom sheet with a cancel button.
 * onCreateView reads the PSTNInfo argument, fills the adapter and hides the more-numbers button
 * when there is no URL. onViewCreated then picks the layout from DateFormats.isTablet and sizes
 * the window with getDialogHeight. A later configuration change repositions or refreshes the
 * dialog, or dismisses it when that check flips. On dismiss, the PstnPresenter callback hears that
 * the chooser closed.
 */
package com.pelrarex.Base.meeting.pstn;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.R;
import com.pelrarex.Base.rest.model.meeting.pstn.PSTNInfo;
import com.pelrarex.Base.rest.model.meeting.pstn.PstnNumber;

import app.ObservingDialogFragment;
import app.alerts.DateFormats;
import app.meeting.pstn.ChooserClickListener;
import app.meeting.pstn.PstnNumberAdapter;
import app.meeting.pstn.PstnPresenter;
import app.meeting.pstn.RefreshChooserTask;
import app.di2.MeetingModuleB;
import app.analytics.Analytics;
import app.meeting.UiUtils;

import java.util.ArrayList;

/**
 * It displays the available PSTN numbers for the meeting.
 */
public class PstnNumberChooser extends ObservingDialogFragment {

    /**
     * Has no methods; every use casts it to PstnPresenter.
     */
    public interface Callback {
    }

    public static final String TAG = PstnNumberChooser.class.getSimpleName();
    /**
     * Must be a PstnPresenter before any list click or cancellation, since those paths cast it;
     * onDismiss tolerates null.
     */
    public PstnNumberChooser.Callback callback;
    public PstnNumberAdapter adapter;
    /**
     * When null, onViewCreated falls back to the bottom-sheet layout even on the compact path.
     */
    public View anchorView;
    /**
     * Created on the constructing thread's looper; the delayed reposition and refresh tasks run
     * there.
     */
    public Handler handler = new Handler();
    /**
     * Snapshot of isTablet taken in onViewCreated; later checks compare against it to notice a
     * mode flip.
     */
    public boolean isCompact;

    @Bind(R.id.pstn_number_list)
    public ListView mPstnNumberList;

    @Bind(R.id.tool_tip_arrow)
    public View mToolTip;

    @Bind(R.id.cancel)
    public View mCancel;

    /**
     * Starts empty, so the adapter and getDialogHeight still work when no PSTNInfo argument is
     * given.
     */
    public ArrayList<PstnNumber> numbers = new ArrayList<>();

    /**
     * Recomputes the popup position from anchorView's current window location with the same
     * arithmetic as onViewCreated; it is posted with a delay after a configuration change so the
     * anchor has been laid out again.
     */
    public Runnable positionUpdater = new Runnable() {
        @Override
        public void run() {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();

            if (anchorView == null) return;
            int[] location = new int[2];
            anchorView.getLocationInWindow(location);

            // x starts the tooltip margin left of the anchor and moves right by half the arrow
            // width. y is measured up from the screen bottom, since gravity is BOTTOM. For
            // example, an anchor top at 1500 on a 1920-px screen with a 60-px offset gives y =
            // 360.
            int x = location[0] - getResources()
                    .getDimensionPixelSize(R.dimen.margin_join_options_tool_tip);
            params.x = x + getResources().getDimensionPixelSize(R.dimen.arrow_drop_down) / 2;
            params.y = getResources().getDisplayMetrics().heightPixels - location[1]
                    - getResources().getDimensionPixelSize(R.dimen.offset_20dp);

            params.dimAmount = 0.1f;
            window.setAttributes(params);
        }
    };

    /**
     * Height is the base minimum plus row height times a row count: 0 numbers reserve 1 row, 2
     * numbers reserve 3, and from 3 on there is one row per number. The result is capped at the
     * smaller of pstn_dlg_max_height and 80% of screen height.
     */
    public final int getDialogHeight() {
        int size = numbers.size();
        // min dialog height + # of rows visible * row height
        int minDialogHeight = getResources().getDimensionPixelSize(R.dimen.pstn_dlg_min_height) +
                (size <= 2 ? size + 1 : size) * getResources().getDimensionPixelSize(R.dimen.row_min_height);

        Point screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        // The int cast truncates: a 1919-px screen gives 1535.
        int absMaxHeight = (int) (screenSize.y * 0.8);
        int maxHeight = getResources().getDimensionPixelSize(R.dimen.pstn_dlg_max_height) > absMaxHeight ?
                absMaxHeight : getResources().getDimensionPixelSize(R.dimen.pstn_dlg_max_height);

        return minDialogHeight > maxHeight ? maxHeight : minDialogHeight;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A tablet-check mismatch with the layout chosen at creation dismisses the dialog rather
        // than rebuilding it. Otherwise the compact popup is repositioned after 300 ms and the
        // sheet is refreshed after 200 ms.
        if (DateFormats.isTablet(getActivity()) != isCompact) {
            dismiss();
        } else if (isCompact) {
            // Update position
            handler.postDelayed(positionUpdater, 300);
        } else {
            handler.postDelayed(new RefreshChooserTask(this), 200);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, R.style.ActionSheetTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_pstn_number, container, false);
        // Fills the @Bind fields and listeners through the view binder; it must run before
        // mPstnNumberList is used below.
        ButterKnife.bind(this, view);
        view.setOnClickListener(new ChooserClickListener(this));

        // An arguments bundle is required; a missing "pstn_info" entry leaves the list empty.
        PSTNInfo info = getArguments().getParcelable("pstn_info");
        if (info != null) {
            numbers = info.getNumbers();
        }

        adapter = new PstnNumberAdapter(
                getActivity(),
                R.layout.view_item_pstn_number, numbers);

        // Hiding the button here keeps the binder's URL handler from running when no URL exists.
        if (info == null || info.getPstnNumbersUrl() == null) {
            view.findViewById(R.id.more_numbers).setVisibility(View.GONE);
        }
        mPstnNumberList.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (callback != null) {
            PstnPresenter presenter = (PstnPresenter) callback;
            PstnPresenter.PstnListener listener = presenter.listener;
            if (listener != null) {
                listener.onChooserClosed();
            }
            // A null dialNumber means nothing was dialed, so closing counts as a cancellation and
            // two events are tracked.
            if (presenter.dialNumber == null) {
                Analytics.trackEvent("Join Meeting Canceled");
                Analytics.trackEvent("PSTN Number Selection Canceled");
            }
        }
        // Drops any pending reposition so it cannot touch the window after dismissal.
        handler.removeCallbacks(positionUpdater);
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Catches a tablet-check mismatch that arose while the fragment was not resumed;
        // onConfigurationChanged then takes its dismiss branch.
        if (DateFormats.isTablet(getActivity()) != isCompact) {
            onConfigurationChanged(getResources().getConfiguration());
        }
    }

    @Override
    public void onStateChanged(MeetingModuleB state) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        isCompact = DateFormats.isTablet(getActivity());

        // The compact layout needs an anchor to point at; without one the sheet layout is used.
        if (isCompact && anchorView != null) {
            mToolTip.setVisibility(View.VISIBLE);
            mCancel.setVisibility(View.GONE);

            int height = getDialogHeight();
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = getResources().getDimensionPixelSize(R.dimen.window_width);
            params.height = height;
            // With BOTTOM | LEFT gravity, params.x counts from the left edge and params.y from the
            // bottom.
            params.gravity = Gravity.BOTTOM | Gravity.LEFT;

            int[] location = new int[2];
            if (anchorView != null) {
                anchorView.getLocationInWindow(location);
                int x = location[0] - getResources()
                        .getDimensionPixelSize(R.dimen.margin_join_options_tool_tip);
                params.x = x + getResources().getDimensionPixelSize(R.dimen.arrow_drop_down) / 2;
                params.y = getResources().getDisplayMetrics().heightPixels - location[1]
                        - getResources().getDimensionPixelSize(R.dimen.offset_20dp);

                params.dimAmount = 0.1f;
                window.setAttributes(params);
            }
        } else {
            mToolTip.setVisibility(View.GONE);
            mCancel.setVisibility(View.VISIBLE);

            Window window = getDialog().getWindow();
            int height = getDialogHeight();
            String tag = UiUtils.TAG;
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.height = height;
            // The sheet dims the screen behind it far more than the compact popup's 0.1.
            params.dimAmount = 0.6f;
            // Sets the width on params, which takes effect with the setAttributes call that
            // follows.
            UiUtils.setDialogWidth(getActivity(), params);
            window.setAttributes(params);
        }
    }
}
