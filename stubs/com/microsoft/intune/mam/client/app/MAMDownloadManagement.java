// Stand-in for the Intune MAM SDK's MAMDownloadManagement: hands the request to the platform DownloadManager.
package com.microsoft.intune.mam.client.app;

import android.app.DownloadManager;

public final class MAMDownloadManagement {
    private MAMDownloadManagement() {
    }

    public static long enqueue(DownloadManager manager, DownloadManager.Request request) {
        return manager.enqueue(request);
    }
}
