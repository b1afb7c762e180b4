/*
 * Consumes the Boolean result of a file download and publishes it on the manager's downloadState:
 * true becomes a Success carrying outputFile, false becomes an Error with the message pdf error.
 */
package app.dam;

import app.util.Result;

import java.io.File;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class FileDownloadCallback<T> implements Consumer {

    public final DamTokenManager manager;
    public final File outputFile;

    public FileDownloadCallback(DamTokenManager manager, File outputFile) {
        this.manager = manager;
        this.outputFile = outputFile;
    }

    @Override
    public void accept(Object result) {
        Boolean it = (Boolean) result;
        // A null result throws here rather than counting as a failed download.
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        if (it) {
            this.manager.downloadState.setValue((new Result.Success<>(outputFile)));
        } else {
            this.manager.downloadState.setValue((new Result.Error("pdf error", null)));
        }

    }
}
