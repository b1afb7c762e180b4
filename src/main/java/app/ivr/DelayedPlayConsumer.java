/*
 * Timer callback that plays one prompt's audio file. It builds the path from the app's files
 * directory, the assets' raw directory suffix, a separator and the resource entry name of the
 * prompt's raw id. IVRManager creates one instance per scheduled prompt and subscribes it to an
 * RxJava timer.
 */
package app.ivr;

import com.lanlevio.fiberapi.FiberManager;
import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.util.IVRUtils.IVRRawFiles;

import app.util.IvrDirectoryCreator;
import app.util.text.TextHelper;

import java.io.File;

import io.reactivex.rxjava3.functions.Consumer;

// Plays the prompt's audio file from the app's files directory when the timer fires
public final class DelayedPlayConsumer implements Consumer {


    public final IVRManager manager;
    public final IVRRawFiles rawFile;

    public DelayedPlayConsumer(IVRManager manager, IVRRawFiles rawFile) {
        this.manager = manager;
        this.rawFile = rawFile;
    }

    @Override
    public void accept(Object value) {
        Long tick = (Long)value;
        FiberManager fiberManager = this.manager.fiberManager;
        IvrDirectoryCreator assets = this.manager.assets;
        IVRRawFiles rawFile = this.rawFile;

        // The file is found by the raw resource's entry name, not its numeric id. For example,
        // files dir plus suffix, then "/" and "welcome" for a raw resource named welcome.
        StringBuilder path = TextHelper.newBuilderWith(RalnorenApplication.getInstance(assets.context).getFilesDirPath() + assets.rawDirectorySuffix).append(File.separator).append(assets.context.getResources().getResourceEntryName(rawFile.getRawId()));

        fiberManager.playAudioFile(path.toString(), false);
    }
}
