package app.actionmenu;

import com.pelrarex.Base.logged.MeFragment;

public final class MeLoadingResetRunnable implements io.reactivex.rxjava3.functions.Action {
    public final MeFragment fragment;

    public MeLoadingResetRunnable(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Clears the fragment's meeting-not-found flag; this action receives no value.
        this.fragment.meetingNotFound = false;
    }
}
