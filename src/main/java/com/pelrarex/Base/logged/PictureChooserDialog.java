/*
 * Lets the user choose between taking a photo and picking an existing one. In tablet layout it
 * appears as a drop-down anchored under a view; otherwise it appears as a bottom sheet. onAttach
 * requires the host context to implement PictureChooserCallback and the parent fragment to
 * implement AnchorProvider, so the dialog must be shown as a child fragment. onViewCreated records
 * the layout mode in tabletMode and positions the window. onConfigurationChanged and onResume
 * compare the current mode with that record: they dismiss on a switch and otherwise re-position
 * after a delay through handler.
 */
package com.pelrarex.Base.logged;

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

import com.pelrarex.Base.R;

import app.ObservingDialogFragment;
import app.actionmenu.PictureChooserRunnable;
import app.alerts.DateFormats;
import app.di2.MeetingModuleB;
import app.meeting.UiUtils;

public class PictureChooserDialog extends ObservingDialogFragment {

    public static final String TAG = PictureChooserDialog.class.getSimpleName();

    public PictureChooserCallback listener;
    public PictureChooserCallback.AnchorProvider anchorProvider;

    @Bind(R.id.tool_tip_arrow) public View mToolTip;
    @Bind(R.id.cancel) public View mCancel;

    /**
     * Handler() binds to the looper of the thread that constructs the fragment, and the delayed
     * positioning runnables run there.
     */
    public Handler handler = new Handler();
    /**
     * Set in onViewCreated and false until then; later checks compare the current layout against
     * it.
     */
    public boolean tabletMode;
    /**
     * Assigned only in tablet mode, and read again by positionRunnable.
     */
    public View anchorView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            this.listener = (PictureChooserCallback)context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement PictureChooserCB");
        }

        // When the dialog has no parent fragment, getParentFragment returns null, which fails the
        // instanceof check and throws.
        Fragment parentFragment = getParentFragment();

        if (parentFragment instanceof PictureChooserCallback.AnchorProvider) {
            this.anchorProvider = (PictureChooserCallback.AnchorProvider) parentFragment;
        }
        else {
            throw new ClassCastException(context.toString() + " must implement PicChooseViewCB");
        }
    }

    @Override public void onStateChanged(MeetingModuleB model) {
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        boolean isTabletMode = DateFormats.isTabletLayout(getActivity());

        // The window layout for each mode is set up once in onViewCreated, so a switch between
        // tablet and phone layout dismisses the dialog instead of adapting it.
        if (isTabletMode != tabletMode) {
            dismiss();
        }
        else if (tabletMode) {
            // In tablet mode the anchor's position is read again 300 ms later, not immediately.
            handler.postDelayed(positionRunnable, 300);
        }
        else if (!tabletMode) {
            // In phone mode a PictureChooserRunnable for this dialog is posted after 200 ms.
            handler.postDelayed(new PictureChooserRunnable(this), 200);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, with the action-sheet theme applied to the dialog window.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetTheme);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_pic_chooser, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        // Removes any pending re-position before the dialog goes away.
        handler.removeCallbacks(positionRunnable);

        super.onDismiss(dialog);
    }

    @Override public void onResume() {
        super.onResume();

        // Catches a layout-mode change that happened while the dialog was not resumed. Because the
        // modes differ, onConfigurationChanged then dismisses the dialog.
        if (DateFormats.isTabletLayout(getActivity()) != tabletMode) {
            onConfigurationChanged(getResources().getConfiguration());
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabletMode = DateFormats.isTabletLayout(getActivity());

        if (tabletMode) {
            anchorView = anchorProvider.getAnchorView();

            mToolTip.setVisibility(View.VISIBLE);
            mCancel.setVisibility(View.GONE);

            // Drop-down centred horizontally under the anchor view
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = getResources().getDimensionPixelSize(R.dimen.width_drop_down);
            params.gravity = Gravity.TOP | Gravity.LEFT;

            int[] location = new int[2];
            int anchorSize = getResources().getDimensionPixelSize(R.dimen.profile_pic_size);
            anchorView.getLocationInWindow(location);
            // The drop-down is centred under the anchor. Example: anchor x 100, anchorSize 48 and
            // width 200 give (200 + 48 - 200) / 2 = 24, so both centres sit at 124.
            params.x = (2 * location[0] + anchorSize
                        - getResources().getDimensionPixelSize(R.dimen.width_drop_down))/2;
            // The window's top starts offset_10dp above the anchor's bottom edge.
            params.y = location[1] + anchorSize - getResources()
                    .getDimensionPixelSize(R.dimen.offset_10dp);
            // A light dim behind the drop-down.
            params.dimAmount = 0.1f;
            window.setAttributes(params);
        }
        else {
            mToolTip.setVisibility(View.GONE);
            mCancel.setVisibility(View.VISIBLE);

            Window window = getDialog().getWindow();
            UiUtils.setBottomWindowLayout(getActivity(), window);
        }
    }

    // Re-positions the drop-down under the anchor view after a configuration change
    public Runnable positionRunnable = new Runnable() {
        @Override
        public void run() {
            // Repeats the placement from onViewCreated using the saved anchorView, which is set
            // only when the view was created in tablet mode.
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();

            int[] location = new int[2];
            int anchorSize = getResources().getDimensionPixelSize(R.dimen.profile_pic_size);
            anchorView.getLocationInWindow(location);
            params.x = (2 * location[0] + anchorSize -
                        getResources().getDimensionPixelSize(R.dimen.width_drop_down)) / 2;
            params.y = location[1] + anchorSize -
                    getResources().getDimensionPixelSize(R.dimen.offset_10dp);
            params.dimAmount = 0.1f;
            window.setAttributes(params);
        }
    };

    /**
     * Implemented by the host context; the nested AnchorProvider is implemented by the parent
     * fragment.
     */
    public interface PictureChooserCallback {

        void onCameraSelected();

        void onGallerySelected();

        interface AnchorProvider {
            View getAnchorView();
        }
    }

}
