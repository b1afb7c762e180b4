package app.util;

import android.util.Log;

import io.reactivex.rxjava3.functions.Action;

public final class IvrCopySuccessAction implements Action {
    public static final IvrCopySuccessAction INSTANCE = new IvrCopySuccessAction();

    public IvrCopySuccessAction() {}

    /**
     * Only logs a success line under IvrDirectoryCreator's tag. No other work happens here.
     */
    @Override
    public final void run() {
        Log.i(IvrDirectoryCreator.TAG, "IVR Files copied successfully");
    }
}
