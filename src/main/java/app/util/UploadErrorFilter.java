package app.util;

import android.util.Log;

import java.io.FileNotFoundException;

import io.reactivex.rxjava3.functions.Predicate;

/*
        Log a failed fiber log upload and match failures caused by a missing file
*/
public final class UploadErrorFilter implements Predicate {
    public final LogUploader owner;

    public UploadErrorFilter(LogUploader owner) {
        this.owner = owner;
    }

    /**
     * Every error is logged, but only a FileNotFoundException matches the filter.
     */
    @Override
    public final boolean test(Object throwable) {
        Throwable error = (Throwable) throwable;
        Log.i(owner.tag, "Failed to upload  fiber log " + error);
        return (error instanceof FileNotFoundException);
    }
}
