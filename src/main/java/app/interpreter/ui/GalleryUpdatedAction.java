package app.interpreter.ui;

import android.util.Log;

/**
 * Completion callback that only writes an info log line. InterpreterFoundConsumer passes its
 * singleton as the success handler for the server layout change.
 */
public final class GalleryUpdatedAction implements io.reactivex.rxjava3.functions.Action {
    public static final GalleryUpdatedAction INSTANCE = new GalleryUpdatedAction();

    @Override
    public final void run() {
        Log.i("InterpreterUiManager", "Gallery View Updated");
    }
}
