/*
 * Handles a failed automatic log upload by recording an analytics event and then logging the
 * error, with a fixed prefix, under the upload service's tag. One shared instance serves all
 * callers.
 */
package app.util;

import com.pelrarex.Base.util.UploadLogService;

import app.analytics.Analytics;
import app.util.text.TextHelper;

import io.reactivex.rxjava3.functions.Consumer;

public final class AutoLogErrorHandler implements Consumer<Throwable> {
    public static final AutoLogErrorHandler INSTANCE = new AutoLogErrorHandler();

    public AutoLogErrorHandler() {}

    @Override
    public final void accept(Throwable error) {
        String tag = UploadLogService.TAG;
        Analytics.trackEvent("Auto log upload failed");
        String logTag = UploadLogService.TAG;
        String prefix = "Error uploading auto logs: ";
        TextHelper.logErrorMessage(error, TextHelper.newBuilderWith(prefix), logTag);
    }
}
