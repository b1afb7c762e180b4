package app.join;

import android.util.Log;

import com.pelrarex.Base.home.EmailValidationActivity;

import io.reactivex.rxjava3.functions.Consumer;

public final class OtpTimerErrorConsumer implements Consumer {

    /**
     * Holds no state, so one shared instance serves every subscriber.
     */
    public static final OtpTimerErrorConsumer instance = new OtpTimerErrorConsumer();

    /*
     * Error in starting the Timer for the resend verification link.
     *
     * @param error emitted error.
     */
    @Override
    public final void accept(Object error) {
        Log.i(EmailValidationActivity.TAG, "Unable to start otp timer for restricted meeting");
    }
}
