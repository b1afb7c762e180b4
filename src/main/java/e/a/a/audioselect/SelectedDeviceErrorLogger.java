/*
 * Shared error consumer that logs a Throwable under the presenter's tag, prefixed with a note that
 * getting the current selected device failed.
 */
package e.a.a.audioselect;

import com.pelrarex.Base.audioselection.AudioDevicePresenter;

import app.util.text.TextHelper;

public final class SelectedDeviceErrorLogger implements io.reactivex.rxjava3.functions.Consumer {
    public static final SelectedDeviceErrorLogger INSTANCE = new SelectedDeviceErrorLogger();

    @Override
    public final void accept(Object error) {
        Throwable throwable = (Throwable) error;
        String tag = AudioDevicePresenter.TAG;
        TextHelper.logInfoMessage(throwable, TextHelper.newBuilderWith("Error in getting current selected device:"), tag);
    }
}
