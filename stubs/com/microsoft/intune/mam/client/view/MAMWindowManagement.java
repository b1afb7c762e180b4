// Stand-in for the Intune MAM SDK's MAMWindowManagement: clears window flags on the platform Window.
package com.microsoft.intune.mam.client.view;

import android.view.Window;

public final class MAMWindowManagement {
    private MAMWindowManagement() {
    }

    public static void clearFlags(Window window, int flags) {
        window.clearFlags(flags);
    }
}
