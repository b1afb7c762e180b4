/*
 * Completes a login by clearing the session and then running the post-login work. Its public
 * fields give LoginCompleteRunnable and BrandImageTarget the context, account API, settings store,
 * view and account details they need.
 */
package app.util;

import android.content.Context;

import com.pelrarex.Base.services.model.AccountDetails;
import com.pelrarex.Base.services.model.UserInfo;

import app.branding.UserPreferences;
import app.meeting.ImageLoader;
import app.meeting2.AccountApi;

public class LoginPresenter {
    public Context context;
    public AccountApi sessionManager;
    public UserPreferences settingsStore;
    public LoginView view;
    public AccountDetails accountDetails;

    public static final String TAG = "q2";

    public LoginPresenter(Context context, AccountApi sessionManager, UserPreferences settingsStore, LoginView view, AccountDetails accountDetails) {
        this.context = context;
        this.sessionManager = sessionManager;
        this.view = view;
        this.settingsStore = settingsStore;
        this.accountDetails = accountDetails;
    }

    /**
     * On completion, LoginCompleteRunnable runs first, then ConsentSubscribeRunnable. If
     * clearSession fails, or the runnable throws, RxJava sends the throwable to
     * ConsentLoginErrorHandler instead.
     */
    public void completeLogin(UserInfo userInfo, ImageLoader brandingLoader) {
        String tag = LogUtil.TAG;
        sessionManager.clearSession()
                .compose(CompletableSchedulerTransformer.INSTANCE)
                .doOnComplete(new LoginCompleteRunnable(this, userInfo, brandingLoader))
                .subscribe(ConsentSubscribeRunnable.INSTANCE, ConsentLoginErrorHandler.INSTANCE);
    }

    /**
     * The view callbacks the login flow needs: showWelcome after a successful login, and
     * hideLoader once branding work finishes or is skipped.
     */
    public interface LoginView {
        void showWelcome();

        void hideLoader();
    }
}
