/*
 * Function object that opens a contact's screen, building the "contact/" route path from the
 * contact's id.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.NavHostController
import com.pelvatix.messaging.sdk.api.contact.IContact

internal class NavigateToContactAction(private val navController: NavHostController):
    (IContact) -> Unit{
    override fun invoke(contact: IContact) {
        navController.navigate("contact/${contact.id}")
    }
}
