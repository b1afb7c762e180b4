/*
 * Filters comment-file upload errors. Each error is logged under the uploader's tag, and only a
 * FileNotFoundException returns true, so onErrorComplete ends the comment upload quietly while any
 * other error still propagates.
 */
package app.util;

import android.util.Log;

import java.io.FileNotFoundException;

public final class CommentUploadFilter implements io.reactivex.rxjava3.functions.Predicate {
    public final LogUploader uploader;

    @Override
    public final boolean test(Object error) {
        LogUploader logUploader = this.uploader;
        Throwable throwable = (Throwable) error;
        StringBuilder stringBuilder = new StringBuilder("Failed to upload comment file ");
        stringBuilder.append(throwable);
        Log.i(logUploader.tag, stringBuilder.toString());
        return throwable instanceof FileNotFoundException;
    }

    public CommentUploadFilter(LogUploader logUploader) {
        this.uploader = logUploader;
    }
}
