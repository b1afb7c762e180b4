package com.pelrarex.Base.presentationlogic.event.reconnect

import android.content.DialogInterface
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

/** A dialog button that acknowledges and closes the dialog while [activity] is still showing. */
class AlertAction(val text: String, private val activity: FragmentActivity) {
    fun onClick(dialog: DialogInterface) {
        if (!activity.isFinishing) dialog.dismiss()
    }
}

fun constructAlertAction(text: String, activity: FragmentActivity): AlertAction = AlertAction(text, activity)

/** Shows an alert with [title], [message] and a single [doAction] button in the given [style]. */
fun FragmentActivity.displayAlertDialog(
    title: String,
    message: String,
    doAction: AlertAction,
    @StyleRes style: Int,
    isCancelable: Boolean
): AlertDialog? {
    if (isFinishing || isDestroyed) return null
    return AlertDialog.Builder(this, style)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(isCancelable)
        .setPositiveButton(doAction.text) { dialog, _ -> doAction.onClick(dialog) }
        .show()
}
