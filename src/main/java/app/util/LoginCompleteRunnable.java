/*
 * Runs the post-login steps once the session clear in LoginPresenter.completeLogin completes. It
 * marks the user as logged in for analytics and shows the welcome view. It copies the admin flag,
 * user id and enterprise id into the shared Analytics instance and into crash keys, tracks a
 * "Logged in" event, and refreshes widgets. It then starts a profile-picture request and loads a
 * branding image through Picasso into a BrandImageTarget, which hides the loader.
 */
package app.util;

import com.pelrarex.Base.rest.model.user.UserProfile;
import com.pelrarex.Base.services.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.Analytics;
import app.log.WidgetUpdater;
import app.meeting.ImageLoader;

import com.squareup.picasso.Target;

import io.reactivex.rxjava3.functions.Action;

public final class LoginCompleteRunnable implements Action {
    public final LoginPresenter presenter;
    public final UserInfo userInfo;
    public final ImageLoader brandingLoader;

    public LoginCompleteRunnable(LoginPresenter presenter, UserInfo userInfo, ImageLoader brandingLoader) {
        this.presenter = presenter;
        this.userInfo = userInfo;
        this.brandingLoader = brandingLoader;
    }

    @Override
    public final void run() {
        LoginPresenter presenter = this.presenter;
        UserInfo userInfo = this.userInfo;
        ImageLoader brandingLoader = this.brandingLoader;
        Analytics.setBooleanSuperProperty("USER_LOGGED_IN", true);
        presenter.view.showWelcome();
        // Both values stay "Unknown" when the user info has no profile. The "User Company"
        // property is filled from the profile's email id.
        String userName = "Unknown";
        String company = "Unknown";
        UserProfile steroProfile = userInfo.getUserProfile();
        if (steroProfile != null) {
            userName = steroProfile.getFullName();
            company = steroProfile.getEmailId();
        }
        boolean isAdmin = presenter.sessionManager.isAdmin();
        long currUserId = presenter.sessionManager.getCurrentUser().getUserId();
        String enterpriseId = presenter.accountDetails.getSecurityProfile().getEnterpriseId();
        Analytics analytics = Analytics.instance;
        // The shared Analytics instance may be absent; the crash keys below are set either way.
        if (analytics != null) {
            analytics.loggedIn = isAdmin;
            analytics.loginId = currUserId;
            analytics.enterpriseId = enterpriseId;
        }
        LogUtils.setCrashKeyBoolean("Login", isAdmin);
        LogUtils.setCrashKeyLong("Login ID", currUserId);
        LogUtils.setCrashKeyString("Enterprise ID", enterpriseId);
        JSONObject properties = new JSONObject();
        // If put fails, the stack trace is printed and the event is still tracked, with only the
        // properties added before the failure.
        try {
            properties.put("User Name", userName);
            properties.put("User Company", company);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        Analytics.trackEventWithProperties("Logged in", properties);
        WidgetUpdater.requestRefresh(presenter.context);

        String tag = LogUtil.TAG;
        // Runs on the schedulers set by SchedulerTransformer. Errors only print a stack trace, so
        // a failed picture request does not stop the rest of this method.
        presenter.sessionManager.getProfilePicture()
                .compose(SchedulerTransformer.INSTANCE)
                .subscribe(ProfilePictureConsumer.INSTANCE,
                        t -> {
                            ((Throwable) t).printStackTrace();
                            return;
                        }
                );

        UserProfile userProfile = userInfo.getUserProfile();
        if (userProfile != null) {
            // The profile's full name is stored through setEmail; nothing is stored when there is
            // no profile.
            presenter.settingsStore.setEmail(userProfile.getFullName());
        }
        String aPIImageUrl = presenter.settingsStore.getAccessKey();
        String mobileAppImageUrl = presenter.settingsStore.getAppVersion(presenter.context);
        // The value from getAccessKey takes priority. When it is null, the value from
        // getAppVersion is used as the mobile brand image. When both are null, no image is loaded,
        // so the loader is hidden right here.
        if (aPIImageUrl != null) {
            // Use Picasso to create the bitmap.
            Target imgTarget = new BrandImageTarget(presenter, "BrandImage");
            brandingLoader.picasso.load(aPIImageUrl).into(imgTarget);
        } else if (mobileAppImageUrl != null) {
            // Use Picasso to create the bitmap.
            Target imgTarget = new BrandImageTarget(presenter, "MobileBrandImage");
            brandingLoader.picasso.load(mobileAppImageUrl).into(imgTarget);
        } else {
            presenter.view.hideLoader();
        }
    }
}
