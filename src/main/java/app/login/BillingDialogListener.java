/*
 * Dialog callback that BillingResponseConsumer gives to the trial-end dialog; only dismissal does
 * anything, finishing login with the stored user info and the activity's session manager.
 */
package app.login;

import com.pelrarex.Base.login.LoginActivity;
import com.pelrarex.Base.services.model.UserInfo;

import app.util.DialogHelper;
import app.util.LoginPresenter;

public class BillingDialogListener implements DialogHelper.DialogCallback {
    public final LoginActivity activity;
    public final LoginPresenter billingHandler;
    public final UserInfo userInfo;

    public BillingDialogListener(LoginActivity loginActivity, LoginPresenter loginPresenter, UserInfo userInfo) {
        this.activity = loginActivity;
        this.billingHandler = loginPresenter;
        this.userInfo = userInfo;
    }

    @Override
    public void onAction() {
    }

    @Override
    public void onExtra() {
    }

    @Override
    public void onCancel() {
    }

    /**
     * The other three callbacks are empty, so this is the only path by which this listener resumes
     * login.
     */
    @Override
    public void onDismiss() {
        this.billingHandler.completeLogin(this.userInfo, this.activity.sessionManager);
    }
}
