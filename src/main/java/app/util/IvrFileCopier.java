package app.util;

import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.util.IVRUtils.IVRRawFiles;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class IvrFileCopier implements CompletableOnSubscribe {
    public final IvrDirectoryCreator paths;

    public IvrFileCopier(IvrDirectoryCreator paths) {
        this.paths = paths;
    }

    /**
     * Copies each IVR raw resource into the files directory plus the suffix, naming each file by
     * its resource entry name. Completion or failure is reported to the emitter.
     */
    @Override
    public final void subscribe(CompletableEmitter emitter) throws IOException {
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        String baseDir = RalnorenApplication.getInstance(this.paths.context).getFilesDirPath()
            + this.paths.rawDirectorySuffix;
        try {
            File file = this.paths.ensureIvrDirectory(baseDir);
            for (IVRRawFiles ivrRawFile : IVRRawFiles.values()) {
                String path = file.getAbsolutePath() + File.separator
                    + this.paths.context.getResources().getResourceEntryName(ivrRawFile.getRawId());
                File targetFile = new File(path);
                // Existing target files are never overwritten, so a rerun only copies the files
                // that are absent.
                if (!targetFile.exists()) {
                    inputStream = this.paths.context.getResources().openRawResource(ivrRawFile.getRawId());
                    fileOutputStream = new FileOutputStream(targetFile);
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int bytesRead = inputStream.read(buffer);
                        if (bytesRead == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, bytesRead);
                    }
                    // Each file's streams are closed here; the finally below only sees the last.
                    inputStream.close();
                    fileOutputStream.close();
                }
            }
            emitter.onComplete();
        } catch (Exception exception) {
            emitter.onError(exception);
        } finally {
            // Closing happens after the emitter has been signalled. An IOException thrown here
            // escapes the method.
            if (inputStream != null) {
                inputStream.close();
            }

            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
    }
}
