/*
 * Routes a selected contact string to a contact screen route.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.NavHostController
import com.pelvatix.messaging.common.log.VZMLogger

internal class ContactProfileNavigation(private val navController: NavHostController) : (String) -> Unit {
    override fun invoke(contactInfo: String) {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("ui.navigation: onSelectContactProfile contactInfo $contactInfo")
        }
        // This is tested before emptiness, so a content URI always uses the file_path form.
        if (contactInfo.isContentUri) {
            navController.navigate("contact/000000?file_path={$contactInfo}")

        } else if (contactInfo.isNotEmpty()) {
            navController.navigate("contact/$contactInfo")
        }
    }
}
