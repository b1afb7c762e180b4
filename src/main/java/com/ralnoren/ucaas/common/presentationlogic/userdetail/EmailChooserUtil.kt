/*
 * Builds a send-to email intent carrying recipients, subject and body, and shows it through a
 * system chooser so the user picks the app.
 */
package com.ralnoren.ucaas.common.presentationlogic.userdetail

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.content.ContextCompat

import timber.log.Timber

public class EmailChooserUtil {

    public companion object

    public fun openEmailChooser(context: Context, addresses: Array<String>, subject: String? = "", message: String = "") {
        Timber.tag("EmailChooserUtil").i("openEmailChooser initiated")
        val intent = Intent(Intent.ACTION_SENDTO)
        // Bare mailto: data limits ACTION_SENDTO to email apps, so the recipients travel in
        // EXTRA_EMAIL rather than in the URI.
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, addresses)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, message)
        ContextCompat.startActivity(context, Intent.createChooser(intent, ""), null)
    }
}
