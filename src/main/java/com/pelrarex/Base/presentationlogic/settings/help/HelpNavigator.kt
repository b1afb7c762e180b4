/*
 * Opens the FAQ page in a browser through BrowserLaunchUtils, and does nothing when the URL is
 * null.
 */
package com.pelrarex.Base.presentationlogic.settings.help

import androidx.fragment.app.FragmentActivity
import com.pelrarex.Base.presentationlogic.util.BrowserLaunchUtils

class HelpNavigator(
    private val browserLaunchUtils: BrowserLaunchUtils
) {
    fun onFAQClick(fragmentActivity: FragmentActivity, faqUrl: String?) {
        faqUrl?.let {
            browserLaunchUtils.handleWebIntent(fragmentActivity, it)
        }
    }
}
