/*
 * Receives browser redirects after an external sign-in and forwards their tokens. Live-event URLs
 * go to EventActivity, URLs carrying both tokens go to LoginActivity, and any other URL shows a
 * could-not-log-in dialog. The access token, refresh token and relayParam query values are copied
 * into extras before this activity finishes.
 */
package com.pelrarex.Base.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.pelrarex.Base.BaseActivity;
import com.pelrarex.Base.R;
import com.pelrarex.Base.primetime.EventActivity;

import app.OrientationAwareActivity;
import app.di2.MeetingModuleB;
import app.login.SsoRedirectDialogListener;
import app.util.DialogHelper;
import app.analytics.Analytics;

public class SSOBrowserRedirectActivity extends OrientationAwareActivity {
    /**
     * This screen needs no injected dependencies, so the component is not used.
     */
    @Override
    public void onAppConfigUpdate(MeetingModuleB moduleContext) {

    }

    @Override
    public void onMAMCreate(final Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        final Intent intent = getIntent();
        if (intent.getDataString() != null) {
            final String url = intent.getDataString();
            final Intent nextIntent;
            // The live-event check comes first, so a URL matching both tests opens EventActivity.
            if (url.contains("a2m/live-event")) {
                nextIntent = new Intent(SSOBrowserRedirectActivity.this, EventActivity.class);
            } else if (url.contains("refresh_token") && url.contains("access_token")) {
                nextIntent = new Intent(SSOBrowserRedirectActivity.this, LoginActivity.class);
            } else {
                // Returns without finishing; SsoRedirectDialogListener is given this activity for
                // the dialog's button.
                Log.e(BaseActivity.TAG, "This is an unsupported URL");
                DialogHelper.showConfirmDialog(this, getString(R.string.couldNotLogInTitle),
                        "", getString(R.string.ok), "", new SsoRedirectDialogListener(this));
                return;
            }
            final String access_token = Uri.parse(url).getQueryParameter("access_token");
            // Missing values are only tracked; the extras are still put, holding null.
            if (access_token == null) {
                Analytics.trackStringEvent("Eng Token Failure", "null access token");
            }
            final String refresh_token = Uri.parse(url).getQueryParameter("refresh_token");
            if (refresh_token == null) {
                Analytics.trackStringEvent("Eng Token Failure", "null refresh token");
            }
            final String relayParam = Uri.parse(url).getQueryParameter("relayParam");
            if (relayParam == null) {
                Analytics.trackStringEvent("Eng Token Failure", "null relayParam token");
            }
            nextIntent.putExtra("token", access_token);
            nextIntent.putExtra("refresh_token", refresh_token);
            nextIntent.putExtra("relayParams", relayParam);
            // SINGLE_TOP lets a LoginActivity already at the top receive the tokens in
            // onMAMNewIntent instead of a new instance.
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            finish();
            startActivity(nextIntent);
        }
    }

    @Override
    public void onMAMDestroy() {
        super.onMAMDestroy();
    }
}
