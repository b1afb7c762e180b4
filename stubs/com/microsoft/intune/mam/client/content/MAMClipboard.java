// Stand-in for the Intune MAM SDK's MAMClipboard: the platform ClipboardManager.
package com.microsoft.intune.mam.client.content;

import android.content.ClipData;
import android.content.ClipboardManager;

/**
 * Unlike Intune's SDK, applies no clipboard sharing policy.
 */
public final class MAMClipboard {
    private MAMClipboard() {
    }

    public static void setPrimaryClip(ClipboardManager clipboard, ClipData clip) {
        clipboard.setPrimaryClip(clip);
    }

    public static ClipData getPrimaryClip(ClipboardManager clipboard) {
        return clipboard.getPrimaryClip();
    }

    public static boolean hasPrimaryClip(ClipboardManager clipboard) {
        return clipboard.hasPrimaryClip();
    }
}
