/*
 * Rx completion action for the log upload: records an analytics event, then posts the success
 * notification through the help fragment's LogUploader.
 */
package help;

import com.pelrarex.Base.R;
import com.pelrarex.Base.util.help.HelpFragment;

import java.util.Objects;

import app.util.AnalyticsLogger;
import io.reactivex.rxjava3.functions.Action;

/**
 * This class notifies success of uploading logs.
 */
public final class LogUploadSuccessRunnable implements Action {

    public final HelpFragment helpFragment;

    public LogUploadSuccessRunnable(HelpFragment helpFragment) {
        this.helpFragment = helpFragment;
    }

    @Override
    public final void run() {
        HelpFragment helpFragment = this.helpFragment;
        // A null fragment throws here, before the event is recorded.
        Objects.requireNonNull(helpFragment);
        AnalyticsLogger.trackEvent("Uploaded logs");

        helpFragment.logUploader.showUploadNotification(R.string.logUploadSuccessMsg);
    }
}
