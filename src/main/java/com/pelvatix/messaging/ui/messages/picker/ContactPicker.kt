package com.pelvatix.messaging.ui.messages.picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * Lets the user pick one contact of the given content type (for example
 * ContactsContract.Contacts.CONTENT_TYPE) and returns its content Uri.
 */
class ContactPicker : ActivityResultContract<String, Uri?>() {

    override fun createIntent(context: Context, input: String): Intent {
        return Intent(Intent.ACTION_PICK).setType(input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // Null when not RESULT_OK, or when no intent or data comes back.
        return intent?.data.takeIf { resultCode == Activity.RESULT_OK }
    }
}
