/*
 * Dialog callback for the SSO redirect screen: onAction opens HomeActivity from the redirect
 * activity, and the other callbacks do nothing.
 */
package app.login;

import android.content.Intent;

import com.pelrarex.Base.home.HomeActivity;
import com.pelrarex.Base.login.SSOBrowserRedirectActivity;

import app.util.DialogHelper;

public class SsoRedirectDialogListener implements DialogHelper.DialogCallback {
    public final SSOBrowserRedirectActivity activity;

    public SsoRedirectDialogListener(SSOBrowserRedirectActivity redirectActivity) {
        this.activity = redirectActivity;
    }

    @Override
    public void onAction() {
        // The intent carries no flags, so HomeActivity is started on top of the current task.
        this.activity.startActivity(new Intent(this.activity, HomeActivity.class));
    }

    @Override
    public void onExtra() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }
}
