/*
 * Tells the expiration listener whether the clipboard holds content, reading it through
 * MAMClipboard.
 */
@file:JvmName("ClipboardExpirationServiceKt")

package com.brisario.mobileprotect.remediations

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import com.microsoft.intune.mam.client.content.MAMClipboard

@SuppressLint("ObsoleteSdkInt")
fun ClipboardManager.containsPrimaryClip(context: Context): Boolean {
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MAMClipboard.hasPrimaryClip(this)
        } else {
            // Below P only the first item counts, and blank text is treated as empty. Any
            // exception returns false, so no countdown starts.
            val clip = MAMClipboard.getPrimaryClip(this)?.getItemAt(0)?.coerceToText(context)
            !clip.isNullOrBlank()
        }
    } catch (t: Throwable) {
        false
    }
}
