/*
 * Copies an OkHttp ResponseBody into outputFile and reports the outcome as a Boolean;
 * FileDownloadCallback turns that Boolean into the manager's download state.
 */
package app.dam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import io.reactivex.rxjava3.functions.Function;

import okhttp3.ResponseBody;

/** Writes the response body to the output file and returns whether that succeeded. */
public final class FileDownloader<T, R> implements Function<T, R> {
    public final DamTokenManager manager;
    public final File outputFile;

    public FileDownloader(DamTokenManager manager, File outputFile) {
        this.manager = manager;
        this.outputFile = outputFile;
    }

    @Override
    public Object apply(Object responseBody) {
        ResponseBody it = (ResponseBody) responseBody;
        boolean success = false;
        InputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;

        try {
            // Copies in 4096-byte chunks; e.g. a 10000-byte body may be read as 4096, 4096 and
            // 1808 bytes before read returns -1.
            byte[] fileReader = new byte[4096];
            it.contentLength();
            fileInputStream = it.byteStream();
            fileOutputStream = new FileOutputStream(outputFile);

            int read;

            while((read = fileInputStream.read(fileReader)) != -1) {
                fileOutputStream.write(fileReader, 0, read);
            }

            fileOutputStream.flush();
        } catch (IOException e) {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException closeError) {
                // the download has already failed
            }
            return success;
        } catch (Throwable e) {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException closeError) {
                return success;
            }
            throw e;
        }

        // success becomes true only once both streams close without error after the copy and
        // flush.
        try {
            fileInputStream.close();
            fileOutputStream.close();
            success = true;
        } catch (IOException e) {
            // a failed close leaves the download unsuccessful
        }
        return success;
    }
}
