/*
 * Copies text to the system clipboard through the Intune clipboard wrapper, then confirms with a
 * snackbar at the top of the screen.
 */
package com.pelrarex.Base.presentationlogic.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import com.ralnoren.ucaas.common.presentationlogic.utility.SnackBarUiHelper
import com.pelrarex.Base.R
import com.microsoft.intune.mam.client.content.MAMClipboard
import java.lang.ref.WeakReference

class ClipBoardUtil {

    /*
    * This function will copy the specified text to system clipboard.
    * */
    fun copyToClipBoard(context: Activity, textToBeCopied: String?) {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label is fixed, and a null text is passed on as the clip's content.
        val clipData = ClipData.newPlainText("label", textToBeCopied)
        MAMClipboard.setPrimaryClip(clipboardManager, clipData)
        // The snackbar is shown without checking what the clipboard call did.
        SnackBarUiHelper.showSnackBar(
            WeakReference(context),
            context.getResources().getString(R.string.copied),
            Gravity.TOP
        )
    }
}
