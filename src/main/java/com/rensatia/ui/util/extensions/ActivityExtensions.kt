/*
 * Extensions that set and clear FLAG_SECURE on an activity's window, which blocks screenshots and
 * non-secure displays while set.
 */
package com.rensatia.ui.util.extensions

import android.app.Activity
import android.view.WindowManager
import com.microsoft.intune.mam.client.view.MAMWindowManagement

fun Activity.setSecureFlag() {
    window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
}

fun Activity.clearSecureFlag() {
    // Clearing goes through the Intune MAM window wrapper, whereas setting calls the window
    // directly.
    MAMWindowManagement.clearFlags(window, WindowManager.LayoutParams.FLAG_SECURE)
}
