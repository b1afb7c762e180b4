/*
 * Decides, for a failed audio dump upload, whether the error is a missing file. Every error is
 * logged under the uploader's tag, and only a FileNotFoundException yields true.
 */
package app.util;

import android.util.Log;

import io.reactivex.rxjava3.functions.Predicate;

import java.io.FileNotFoundException;

public final class AudioDumpFailurePredicate implements Predicate<Throwable> {
    public final LogUploader uploader;

    public AudioDumpFailurePredicate(LogUploader audioDumpUploader) {
        this.uploader = audioDumpUploader;
    }

    @Override
    public final boolean test(Throwable error) {
        Log.i(this.uploader.tag, "Failed to upload audio dump " + error);
        return error instanceof FileNotFoundException;
    }
}
