/*
 * Rx consumer that gates a log upload. With no network it only logs. With a network it shows the
 * fragment's upload alert when READ_EXTERNAL_STORAGE is granted, and otherwise asks for that
 * permission.
 */
package help;

import android.util.Log;

import com.pelrarex.Base.util.help.HelpFragment;
import com.pelrarex.Base.util.permission.RuntimePermissionHandler;

import app.util.NetworkUtils;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.Unit;

/**
 * Check the network and ask for storage permission before uploading logs
 *
 */
public final class LogUploadPermissionConsumer implements  Consumer {

    public final HelpFragment helpFragment;

    public LogUploadPermissionConsumer(HelpFragment helpFragment) {
        this.helpFragment = helpFragment;
    }

    /**
     * result is Unit and carries no data.
     */
    @Override
    public final void accept(Object result) {
        HelpFragment helpFragment = this.helpFragment;
        // The item carries no data; anything other than Unit fails this cast with
        // ClassCastException.
        Unit unit = (Unit) result;

        String tag = HelpFragment.TAG;
        if (NetworkUtils.checkNetworkAvailable(helpFragment.getActivity())) {
            Log.i(tag, "Upload the logs.");
            if (RuntimePermissionHandler.hasPermission(helpFragment.getActivity(), "android.permission.READ_EXTERNAL_STORAGE")) {
                helpFragment.showUploadAlert();
            } else {
                // request for storage permission
                Log.i(tag, "File Read/Write Permission is not available, So requesting for it.");
                // The answer arrives in the fragment's permission result callback with request
                // code 3, and the alert is not shown from here in that case.
                helpFragment.requestPermissions(
                        new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 3);
            }
        } else {
            // The user sees nothing here; there is only a log entry.
            Log.i(tag, "No network while uploading the logs.");
        }
    }
}
