/*
 * RxJava Action that deletes one file, named at construction, from the application's files
 * directory. It uses the uploader's context for both the permission check and the directory
 * lookup. Without the permission it returns silently, and a failed delete goes unnoticed because
 * the boolean result is dropped.
 */
package app.util;

import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.util.permission.RuntimePermissionHandler;

import java.io.File;

import io.reactivex.rxjava3.functions.Action;

/*
   Delete the named file when storage read permission is granted
*/
public final class FileDeleteTask implements Action {
    public final LogUploader owner;
    public final String fileName;

    public FileDeleteTask(LogUploader owner, final String theFileName) {
        this.owner = owner;
        fileName = theFileName;
    }

    @Override
    public final void run() {
        if (!RuntimePermissionHandler.hasPermission(owner.context, "android.permission.READ_EXTERNAL_STORAGE")) return;
        File fiberLogFile = new File(RalnorenApplication.getInstance(owner.context).getFilesDirPath(),
                fileName);
        fiberLogFile.delete();
    }
}
