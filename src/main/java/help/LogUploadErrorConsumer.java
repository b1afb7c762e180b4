package help;

import com.pelrarex.Base.R;
import com.pelrarex.Base.util.help.HelpFragment;

import java.util.Objects;

import app.util.text.TextHelper;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * This class notifies the error in uploading logs.
 *
 */
public final class LogUploadErrorConsumer implements Consumer {

    public final HelpFragment helpFragment;

    public LogUploadErrorConsumer(HelpFragment helpFragment) {
        this.helpFragment = helpFragment;
    }

    /**
     * RxJava error callback for uploadLogs; error is the Throwable. The error is logged under
     * HelpFragment's tag, then the failure notification is shown.
     */
    @Override
    public final void accept(Object error) {
        HelpFragment helpFragment = this.helpFragment;
        Throwable throwable = (Throwable) error;
        // A null fragment throws here, before anything is logged.
        Objects.requireNonNull(helpFragment);

        String tag = HelpFragment.TAG;
        StringBuilder stringBuilder = TextHelper.newBuilderWith("Error uploading logs: ");
        TextHelper.logErrorMessage(throwable, stringBuilder, tag);
        helpFragment.logUploader.showUploadNotification(R.string.logUploadFailedTitle);
    }
}
