package app.util;

import android.util.Log;

import java.io.FileNotFoundException;

public final class CommentUploadFilter implements io.reactivex.rxjava3.functions.Predicate {
    public final LogUploader uploader;

    @Override
    public final boolean test(Object obj) {
        LogUploader logUploader = this.uploader;
        Throwable th = (Throwable) obj;
        StringBuilder stringBuilder = new StringBuilder("Failed to upload comment file ");
        stringBuilder.append(th);
        Log.i(logUploader.tag, stringBuilder.toString());
        return th instanceof FileNotFoundException;
    }

    public CommentUploadFilter(LogUploader logUploader) {
        this.uploader = logUploader;
    }
}
