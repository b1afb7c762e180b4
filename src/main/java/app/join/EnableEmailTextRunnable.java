/*
 * An RxJava Action that re-enables the email field, undoing the disable applied when verification
 * starts.
 */
package app.join;

import com.pelrarex.Base.home.EmailValidationActivity;

import io.reactivex.rxjava3.functions.Action;

public final class EnableEmailTextRunnable implements Action {

    public final EmailValidationActivity activity;

    public EnableEmailTextRunnable(EmailValidationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.mEmailText.setEnabled(true);
    }
}
