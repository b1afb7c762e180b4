/*
 * Wires LoginActivity's views and click handlers by resource id. bind stores seven required views
 * in the activity's public fields, then attaches debounced listeners to the forgot-password and
 * close controls. Those listeners read the activity's isRestrictedMeeting and isInviteeOnly flags
 * at click time to pick an analytics event. unbind clears the same seven fields.
 */
package com.pelrarex.Base.login;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;

import app.util.KeyboardUtil;
import app.analytics.Analytics;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the quoted field if the layout lacks the id,
        // and castView fails the same way if the view's type does not match the field.
        target.mLoginIdEditText = finder.castView(finder.findRequiredView(source, R.id.login_id, "field 'mLoginIdEditText'"), R.id.login_id, "field 'mLoginIdEditText'");
        target.mPasswordEditText = finder.castView(finder.findRequiredView(source, R.id.password, "field 'mPasswordEditText'"), R.id.password, "field 'mPasswordEditText'");
        target.mLoginButton = finder.castView(finder.findRequiredView(source, R.id.login_button, "field 'mLoginButton'"), R.id.login_button, "field 'mLoginButton'");
        target.mDummyView = finder.castView(finder.findRequiredView(source, R.id.dummy, "field 'mDummyView'"), R.id.dummy, "field 'mDummyView'");
        target.mRootView = finder.castView(finder.findRequiredView(source, R.id.login_root, "field 'mRootView'"), R.id.login_root, "field 'mRootView'");
        target.mTermsTextView = finder.castView(finder.findRequiredView(source, R.id.disclaimer, "field 'mTermsTextView'"), R.id.disclaimer, "field 'mTermsTextView'");
        target.mRMTitleText = finder.castView(finder.findRequiredView(source, R.id.rm_title_text, "field 'mRMTitleText'"), R.id.rm_title_text, "field 'mRMTitleText'");
        // One local is reused for both clickable views, and neither is kept in a field, so unbind
        // has nothing to clear for them.
        View view;
        view = finder.findRequiredView(source, R.id.forgot_password, "method 'onForgotPassword'");
        // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a
        // double tap opens one browser page.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                if (target.isRestrictedMeeting) {
                    if (target.isInviteeOnly) {
                        Analytics.trackEvent("restrictedMeetingInviteeSignInForgotPassword");
                    } else {
                        Analytics.trackEvent("restrictedMeetingCompanySignInForgotPassword");
                    }
                }
                KeyboardUtil.hideKeyboardForActivity(target);
                String baseUrl;
                // Maps the API host returned by getDeviceId to its web host; any other value falls
                // back to the same web host as the second case.
                switch (target.userPreferences.getDeviceId()) {
                    case "https://api.a.meetings.example":
                        baseUrl = "https://a.meetings.example";
                        break;
                    case "https://api.meetings.example":
                        baseUrl = "https://meetings.example";
                        break;
                    case "https://api.qa.meetings-dev.example":
                        baseUrl = "https://qa.meetings-dev.example";
                        break;
                    default:
                        baseUrl = "https://meetings.example";
                }
                // The chosen web host is put in front of the "/forgot_password/?pc=&ll=en-us" path
                // and query, so the third case yields the qa web host followed by that suffix.
                String resetUrl=String.format("%1$s/forgot_password/?pc=&ll=en-us", baseUrl);
                Log.i(LoginActivity.TAG, "Reset Url is : " + resetUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(resetUrl));
                // If no app can handle ACTION_VIEW, startActivity throws; the catch shows a short
                // toast instead of crashing.
                try {
                    target.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(target, target.getString(R.string.browserNotFound), Toast.LENGTH_SHORT
                    ).show();
                }
            }
        });
        view = finder.findRequiredView(source, R.id.close_login, "method 'closeLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                if (target.isRestrictedMeeting) {
                    if (target.isInviteeOnly) {
                        Analytics.trackEvent("restrictedMeetingInviteeSignInCancel");
                    } else {
                        Analytics.trackEvent("restrictedMeetingCompanySignInCancel");
                    }
                }
                KeyboardUtil.hideKeyboardForActivity(target);
                // Calls the activity's overridden finish, which also plays the exit transition on
                // non-tablet devices.
                target.finish();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay attached to their
        // views.
        target.mLoginIdEditText = null;
        target.mPasswordEditText = null;
        target.mLoginButton = null;
        target.mDummyView = null;
        target.mRootView = null;
        target.mTermsTextView = null;
        target.mRMTitleText = null;
    }

}
