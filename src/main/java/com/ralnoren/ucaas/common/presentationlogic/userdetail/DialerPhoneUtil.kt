/*
 * Opens the dial screen with the given number filled in, and logs any exception from the launch
 * instead of letting it propagate.
 */
package com.ralnoren.ucaas.common.presentationlogic.userdetail

import android.content.Context
import android.content.Intent
import android.net.Uri

import timber.log.Timber

public class DialerPhoneUtil {
    public companion object
    fun openPhoneDialerChooser(context: Context, phoneNumber: String = "") {
        try {
            // ACTION_DIAL only shows the number for the user to confirm; it does not place the
            // call.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
            context.startActivity(intent)
        } catch (e: Exception) {
            Timber.tag("DialerPhoneUtil").e("Error occurred when initiating dialer intent ${e.stackTraceToString()} ")
        }
    }
}
