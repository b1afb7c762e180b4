/*
 * Dialog fragment asking the user to confirm a revoke. In onAttach it takes its listener from the
 * parent fragment, if the parent implements RevokeDialogListener, and the generated binder calls
 * that listener when revoke is tapped. On phones it uses the action-sheet style; on tablets
 * onCreate returns before setting a style. It records dark mode when its view is created. On a
 * configuration change it asks the listener to handle a theme switch, or otherwise posts a delayed
 * window update that onDismiss cancels.
 */
package com.pelrarex.Base.calendar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.pelrarex.Base.R;

import app.ObservingDialogFragment;
import app.alerts.DateFormats;
import app.calendar.RevokeDialogTask;
import app.meeting.UiUtils;
import app.di2.MeetingModuleB;

/**
 * Action sheet asking the user to confirm a revoke.
 */
public class RevokeDialog extends ObservingDialogFragment {
    public static final String TAG = RevokeDialog.class.getSimpleName();

    // Initialize handler
    public Handler handler = new Handler();

    /**
     * Set only when the parent fragment implements the interface; otherwise it stays null, yet
     * both the binder and onConfigurationChanged call it.
     */
    public RevokeDialogListener listener;

    /**
     * Captured in onCreateView and compared on each configuration change to detect a theme switch.
     */
    public boolean isDarkMode;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment containingFragment = getParentFragment();
        if (containingFragment instanceof RevokeDialogListener) {
            listener = (RevokeDialogListener) containingFragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets keep the default dialog style; only other devices get the titleless action-sheet
        // theme.
        if (DateFormats.isTablet(getActivity())) {
            return;
        }
        setStyle(STYLE_NO_TITLE, R.style.ActionSheetTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.action_sheet_revoke, container, false);
        ButterKnife.bind(this, view);
        // Places the dialog's window at the bottom of the screen, in action-sheet fashion.
        UiUtils.setBottomWindowLayout(getActivity(), getDialog().getWindow());
        isDarkMode = DateFormats.isDarkMode(this.getActivity());
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancels a pending window update so it does not run against the dismissed dialog.
        handler.removeCallbacks(updateWindowRunnable);
        super.onDismiss(dialog);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Mode differs from the one the view was created with: let the listener handle it
        if (DateFormats.isDarkMode(this.getActivity()) != isDarkMode) {
            listener.onThemeChanged();
        }
        else {
            // When the theme is unchanged, dark mode posts updateWindowRunnable after 300 ms and
            // light mode posts a new RevokeDialogTask after 200 ms.
            if (isDarkMode) {
                handler.postDelayed(updateWindowRunnable, 300);
            } else {
                handler.postDelayed(new RevokeDialogTask(this), 200);
            }
        }
    }

    /**
     * Calls getDialog when it runs, so it has to run while the dialog exists; that is why
     * onDismiss removes it.
     */
    public Runnable updateWindowRunnable = new Runnable() {
        @Override
        public void run() {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
        }
    };

    @Override
    public void onStateChanged(MeetingModuleB state) {

    }

    /**
     * Implemented by the parent fragment: onRevokeConfirmed runs on the revoke tap, onThemeChanged
     * when dark mode flips while the dialog is shown.
     */
    public interface RevokeDialogListener {
        void onThemeChanged();
        void onRevokeConfirmed();
    }
}
