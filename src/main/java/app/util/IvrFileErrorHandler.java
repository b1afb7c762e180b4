package app.util;

import io.reactivex.rxjava3.functions.Consumer;

import support.text.StringHelpers;

/*
    Error handler used while creating IVR files. No action is taken other than logging here.
*/
public final class IvrFileErrorHandler implements Consumer {
    public static final IvrFileErrorHandler INSTANCE = new IvrFileErrorHandler();

    @Override
    public final void accept(Object throwable) {
        // The argument must be a Throwable, or the cast throws. The error is logged under
        // IvrFileManager's tag.
        Throwable error = (Throwable) throwable;
        String tag = IvrDirectoryCreator.TAG;
        StringHelpers.logError(error, StringHelpers.startMessage("Error creating IVRFiles"), tag);
    }
}
