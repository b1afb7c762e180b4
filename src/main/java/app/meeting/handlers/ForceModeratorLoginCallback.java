/*
 * Dialog callback for a forced moderator login. The action button opens the login screen for a
 * result, and the extra button finishes the activity only when useToast is set.
 */
package app.meeting.handlers;

import android.content.Intent;

import com.pelrarex.Base.BaseActivity;
import com.pelrarex.Base.login.LoginActivity;
import com.pelrarex.Base.meeting.ui.JoinMeetingErrorHandler;

import app.util.DialogHelper;

public class ForceModeratorLoginCallback implements DialogHelper.DialogCallback {

    public final JoinMeetingErrorHandler errorHandler;

    public ForceModeratorLoginCallback(JoinMeetingErrorHandler errHandler) {
        this.errorHandler = errHandler;
    }

    @Override
    public void onExtra() {
        JoinMeetingErrorHandler errorHandler = this.errorHandler;
        if (errorHandler.useToast) {
            errorHandler.activity.finish();
        }
    }

    /**
     * The activity is marked as redirecting before the login screen opens. The result returns to
     * that activity's onActivityResult with request code 10, the same value sent as the "login"
     * extra.
     */
    @Override
    public void onAction() {
        ((BaseActivity) this.errorHandler.activity).setRedirectState(true, "force moderator login case");
        JoinMeetingErrorHandler errorHandler = this.errorHandler;
        Intent intent = new Intent(errorHandler.activity, LoginActivity.class);
        intent.putExtra("login", 10);
        errorHandler.activity.startActivityForResult(intent, 10);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
