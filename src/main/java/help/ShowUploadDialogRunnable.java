/*
 * Shows the help fragment's single comment dialog instance under HelpFragment.TAG, using the
 * activity's support FragmentManager.
 */
package help;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelrarex.Base.util.help.HelpFragment;

import app.ui.widgets.TextInputDialogFragment;

/**
 * Show dialog to ask for comment before uploading logs
 *
 */
public final class ShowUploadDialogRunnable implements Runnable {

    public final HelpFragment helpFragment;

    public ShowUploadDialogRunnable(HelpFragment helpFragment) {
        this.helpFragment = helpFragment;
    }

    @Override
    public final void run() {
        HelpFragment helpFragment = this.helpFragment;
        TextInputDialogFragment textInputDialogFragment = helpFragment.alertDialog;
        // Showing a DialogFragment that is already added throws IllegalStateException, so runs
        // while it is open are ignored.
        if (!textInputDialogFragment.isAdded()) {
            FragmentActivity activity = helpFragment.getActivity();
            // getActivity is null once the fragment is detached, so this must run while the
            // fragment is attached.
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            String tag = HelpFragment.TAG;
            textInputDialogFragment.show(supportFragmentManager, tag);
        }
    }
}
