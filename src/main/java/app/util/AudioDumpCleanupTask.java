package app.util;

import io.reactivex.rxjava3.functions.Action;

import java.io.File;

/**
 * Runs after the newest other zip (an audio dump) was uploaded: deletes the audio dump zips, so the
 * same dump is not sent again with the next upload.
 */
public final class AudioDumpCleanupTask implements Action {
    public final LogUploader uploader;

    public AudioDumpCleanupTask(LogUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public final void run() {
        File[] files = uploader.listLogFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }
}
