/*
 * Tears down the manager's fragment. It clears the orientation flag, dismisses the current dialog,
 * removes the fragment if one exists, and then asks the manager to show mode selection, reset its
 * state and drop its fragment.
 */
package app.meeting.overlay;

import com.pelrarex.Base.meeting.ui.managers.TeleHealthUIManager;
import com.pelrarex.Base.meeting.ui.teleHealthMeeting.TeleHealthFragment;

import app.util.DialogHelper;

public final class HideFragmentRunnable implements Runnable {

    public final TeleHealthUIManager manager;

    @Override
    public final void run() {
        this.manager.applyOrientation(false);
        DialogHelper.dismissCurrent();
        TeleHealthUIManager manager = this.manager;
        TeleHealthFragment fragment = manager.fragment;
        if (fragment != null) {
            androidx.fragment.app.FragmentManager fragmentManager = manager.activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            // commit() schedules the removal rather than running it at once, so the three manager
            // calls below run before the fragment is actually detached.
            transaction.commit();
        }

        this.manager.showModeSelection();
        this.manager.resetState();
        this.manager.removeFragment();
    }

    public HideFragmentRunnable(TeleHealthUIManager manager) {
        super();
        this.manager = manager;
    }

}
