/*
 * Turns a PermissionErrorResult into an error dialog whose positive button uses the platform OK
 * string, shown on the referenced activity.
 */
package com.pelrarex.Base.businesslogic.permission

import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import org.koin.core.component.KoinComponent

class PermissionManagerUiHandler : KoinComponent {
    fun handlePermissionError(educateErrorResult: PermissionErrorResult) {
        val title = educateErrorResult.title
        val message = educateErrorResult.message
        // The activity is held weakly, so if it has already been collected, get() returns null and
        // no dialog is shown.
        val activity = educateErrorResult.activity.get()
        activity?.let {
            val errorDialog = BaseDialogFragment.builder(
                title,
                message,
                null,
                activity.getString(android.R.string.ok),
                null,
                null,
                true
            )
            errorDialog.show(activity.supportFragmentManager, "TagEducatePermissionDialog")
        }
    }
}
