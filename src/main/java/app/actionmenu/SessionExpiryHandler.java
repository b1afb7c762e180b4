package app.actionmenu;

import android.app.Activity;

import com.pelrarex.Base.R;

import app.login.LogoutLauncher;
import app.login.SessionExpiredListener;
import app.util.DialogUtils;

public final class SessionExpiryHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final InjectableFragment fragment;

    public SessionExpiryHandler(InjectableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        // All strings and the dialog host come from the launcher's activity, not from the
        // fragment.
        LogoutLauncher listener = this.fragment.logoutLauncher;
        String message = listener.activity.getString(R.string.session_expiry_msg);
        String title = listener.activity.getString(R.string.session_expiry_title);
        Activity activity = listener.activity;
        // Only an OK label is passed, and a SessionExpiredListener built from the same launcher is handed
        // to the dialog.
        DialogUtils.showConfirmDialog(activity, title, message, activity.getString(R.string.ok), null, new SessionExpiredListener(listener));
    }
}
