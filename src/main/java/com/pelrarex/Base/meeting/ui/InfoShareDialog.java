/*
 * Shows the share options sheet whose buttons its view binder wires. With link sharing on a tablet
 * layout it appears as a popup placed above the listener's overlay view; otherwise it is a bottom
 * sheet. Arguments from newInstance decide which options are enabled. The host activity must be a
 * ParticipantOverlayView, which supplies the anchor view and receives the option callbacks. On a
 * configuration change the dialog asks the listener to reset if the tablet/phone layout flipped,
 * and otherwise schedules repositioning. onDestroyView drops every pending post.
 */
package com.pelrarex.Base.meeting.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.R;

import app.ObservingDialogFragment;
import app.alerts.DateFormats;
import app.di2.MeetingModuleB;
import app.meeting.handlers.InfoShareRunnable;
import app.meeting.handlers.ParticipantOverlayView;
import app.meeting.UiUtils;

public class InfoShareDialog extends ObservingDialogFragment {

    public final static String TAG = InfoShareDialog.class.getSimpleName();

    private final static String KEY_SHARE_LINK = "key_share_link";
    private final static String KEY_EMAIL = "key_email";

    public ParticipantOverlayView listener;
    /**
     * Captured in onCreate and compared on configuration change to detect a switch between tablet
     * and phone layouts.
     */
    public boolean isTablet;
    public boolean linkEnabled, emailEnabled;
    /**
     * Used only for the delayed repositioning posts, which onDestroyView clears.
     */
    public Handler handler = new Handler();

    @Bind(R.id.text_share)
    public View mTextInvite;
    @Bind(R.id.email_share)
    public View mEmailInvite;
    @Bind(R.id.tool_tip_arrow)
    public View mToolTipArrow;
    @Bind(R.id.cancel)
    public View mCancel;
    public View anchorView;

    /**
     * The options travel in arguments so they survive recreation; onCreate reads them back.
     */
    public static InfoShareDialog newInstance(boolean linkEnabled, boolean emailEnabled) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHARE_LINK, linkEnabled);
        args.putBoolean(KEY_EMAIL, emailEnabled);

        InfoShareDialog frag = new InfoShareDialog();
        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onStateChanged(MeetingModuleB module) {
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // A host that is not a ParticipantOverlayView fails this cast, and the failure is
            // reported as a ClassCastException.
            listener = (ParticipantOverlayView) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.toString() + " must implement InfoShareCB");
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean newIsTablet = DateFormats.isTablet(getActivity());
        if (newIsTablet != isTablet) { // Devices w/ tablet & phone layouts
            // A layout switch is left to the listener's reset, and the dialog is not repositioned.
            listener.reset();
            return;
        }

        if (linkEnabled && isTablet) {
            // Repositioning is deferred, 300 ms for the tablet popup and 200 ms through
            // InfoShareRunnable otherwise. Both posts are cancelled if the view is destroyed
            // first.
            handler.postDelayed(positionRunnable, 300);
        }
        else {
            handler.postDelayed(new InfoShareRunnable(InfoShareDialog.this), 200);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1: no frame
        setStyle(1, R.style.ActionSheetTheme);
        isTablet = DateFormats.isTablet(getActivity());

        linkEnabled = getArguments().getBoolean(KEY_SHARE_LINK);
        emailEnabled = getArguments().getBoolean(KEY_EMAIL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_info_share, container, false);
        ButterKnife.bind(this, view);

        // The anchor comes from the host, so the host's overlay view must exist when this view is
        // created.
        anchorView = listener.getOverlayView();
        if (linkEnabled && isTablet) {
            mToolTipArrow.setVisibility(View.VISIBLE);
            mCancel.setVisibility(View.GONE);

            // DialogFragment creates its dialog before onCreateView, so getDialog returns it here.
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = getResources().getDimensionPixelSize(R.dimen.window_width);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.dimAmount = .1f;
            int[] desLoc = new int[2];
            anchorView.getLocationInWindow(desLoc);
            // With BOTTOM gravity, params.y is the offset from the screen bottom to the anchor's
            // top. For example, a screen height of 2000 with the anchor top at 1600 gives y 400,
            // so the popup's bottom edge sits at the anchor's top.
            int y = getResources().getDisplayMetrics().heightPixels - desLoc[1];
            params.y = y;
            window.setAttributes(params);
        }
        else {
            mToolTipArrow.setVisibility(View.GONE);
            mCancel.setVisibility(View.VISIBLE);
            UiUtils.setBottomWindowLayout(getActivity(), getDialog().getWindow());
        }

        // Text-share visibility follows a global setting, not linkEnabled, while email visibility
        // follows the argument.
        boolean shareTextEnabled = DateFormats.isShareTextEnabled(getActivity());
        mTextInvite.setVisibility(shareTextEnabled ? View.VISIBLE : View.GONE);
        mEmailInvite.setVisibility(emailEnabled ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Passing null removes every pending post, including positionRunnable and
        // InfoShareRunnable, so none of them runs against a destroyed view.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Repeats onCreateView's anchor math after a configuration change. It needs the dialog and
     * anchorView to still exist when it runs.
     */
    public Runnable positionRunnable = new Runnable() {
        @Override
        public void run() {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            int[] desLoc = new int[2];
            anchorView.getLocationInWindow(desLoc);
            int y = getResources().getDisplayMetrics().heightPixels - desLoc[1];
            params.y = y;
            params.dimAmount = .1f;
            window.setAttributes(params);
        }
    };
}
