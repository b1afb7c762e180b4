/*
 * An AlertDialog.Builder built with the given theme. Its title and message overrides return this
 * subtype, so chained calls still reach showDialog, which builds and shows the dialog.
 */
package com.pelrarex.Base.presentationlogic.settings

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Alert dialog builder themed with the given (rounded) dialog style.
 */
class RoundedAlertDialogBuilder(context: Context, themeResId: Int) : AlertDialog.Builder(context, themeResId) {
    override fun setTitle(titleId: Int): RoundedAlertDialogBuilder = apply { super.setTitle(titleId) }
    override fun setMessage(messageId: Int): RoundedAlertDialogBuilder = apply { super.setMessage(messageId) }

    fun showDialog(): AlertDialog = show()
}
