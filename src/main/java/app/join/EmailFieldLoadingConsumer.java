package app.join;

import com.pelrarex.Base.home.EmailValidationActivity;

import io.reactivex.rxjava3.functions.Consumer;

public final class EmailFieldLoadingConsumer implements Consumer {

    public final EmailValidationActivity activity;

    /**
     * Constructs consumer for the Email field loading animation.
     *
     * @param activity activity instance.
     */
    public EmailFieldLoadingConsumer(EmailValidationActivity activity) {
        this.activity = activity;
    }

    /*
     * Shows the progress in the Email field and disables it when the
     * email verification call is subscribed.
     *
     * @param doOnNext subscription of the email verification call.
     */
    @Override
    public final void accept(Object doOnNext) {
        activity.mEmailText.showProgress();
        activity.mEmailText.setEnabled(false);
    }
}
