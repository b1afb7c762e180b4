package app.meeting.overlay;

import com.pelrarex.Base.meeting.ui.managers.TeleHealthUIManager;
import com.pelrarex.Base.meeting.ui.teleHealthMeeting.TeleHealthFragment;

import app.util.DialogHelper;

/**
 * Hides the controls, dismisses the current dialog, and runs a transaction on the tele-health
 * fragment only if one exists.
 */
public final class HideFragmentRunnable implements Runnable {

    public final TeleHealthUIManager manager;

    @Override
    public final void run() {
        this.manager.setControlsVisible(false);
        DialogHelper.dismissCurrent();
        TeleHealthUIManager manager = this.manager;
        TeleHealthFragment fragment = manager.teleHealthFragment;
        if (fragment != null) {
            androidx.fragment.app.FragmentManager fragmentManager = manager.activity.getSupportFragmentManager();
            p.m.b.a transaction = new p.m.b.a(fragmentManager);
            transaction.r(fragment);
            transaction.f();
        }

        // Views are restored, state is reset and the manager is marked inactive even when no
        // fragment was attached.
        this.manager.restoreViews();
        this.manager.resetState();
        this.manager.setActive(false);
    }

    public HideFragmentRunnable(TeleHealthUIManager manager) {
        super();
        this.manager = manager;
    }

}
