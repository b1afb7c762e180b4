/*
 * Gates a dump toggle on storage read access. When the fragment's activity lacks
 * READ_EXTERNAL_STORAGE, it logs, asks for the permission and stops; otherwise it toggles the dump
 * state right away.
 */
package app.meeting.settings.observers;

import android.util.Log;

import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;
import com.pelrarex.Base.util.permission.RuntimePermissionHandler;

public final class DumpPermissionRunnable implements Runnable {
    public final BottomSheetFragment fragment;

    public DumpPermissionRunnable(BottomSheetFragment bottomSheetFragment) {
        this.fragment = bottomSheetFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        BottomSheetFragment bottomSheetFragment = this.fragment;
        if (!RuntimePermissionHandler.hasPermission(bottomSheetFragment.getActivity(), "android.permission.READ_EXTERNAL_STORAGE")) {
            Log.e("BottomSheetFragment", "Permission not available for creating dump");
            // Request code 3 identifies this request in the fragment's permission result callback;
            // the toggle is not retried from here.
            bottomSheetFragment.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 3);
            return;
        }
        bottomSheetFragment.toggleDumpState();
    }
}
