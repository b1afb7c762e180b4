/*
 * RxJava consumer of VersionDetails that flags the application when the server's minimum version
 * is above the running version code; it only ever sets the flag to true and never clears it.
 */
package app;

import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.rest.model.general.VersionDetails;

import io.reactivex.rxjava3.functions.Consumer;

public final class MinVersionChecker implements Consumer {
    public final RalnorenApplication app;

    public MinVersionChecker(RalnorenApplication app) {
        super();
        this.app = app;
    }

    @Override public final void accept(Object versionDetails) {
        VersionDetails details = (VersionDetails)versionDetails;
        int versionCode = RalnorenApplication.versionCode;
        // A null or empty minimum skips the check. With minimum "120" and versionCode 118, 120 >
        // 118 sets the flag; equal values leave it alone.
        if (details.getMinVersion() != null && !details.getMinVersion().equals("")) {
            details.getMinVersion();
            details.getLatestVersion();
            if (Integer.parseInt(details.getMinVersion()) > versionCode) {
                app.versionCheckPending = true;
            }
        }
    }

}
