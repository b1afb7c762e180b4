/*
 * Composable route that builds a contact profile screen from back-stack arguments, showing the
 * profile for a vCard file path when one is present and for the user id otherwise. The screen's
 * back press and the content's callback both run handleBackKeyPressed with the same controller and
 * callback.
 */
package com.pelvatix.messaging.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvatix.messaging.MessageAppListener
import com.pelvatix.messaging.ui.contact.ContactProfileScreen

internal class ContactProfileRoute(
    private val app: MessageAppListener,
    private val navController: NavHostController,
    private val onBackKeyPressed: () -> Unit,
) :
    ComposableContent {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        val userId = backStackEntry.arguments?.getString("userId")
        val vCardFilePath =
            backStackEntry.arguments?.getString("file_path")
        ContactProfileScreen(
            onBackKeyPress = { handleBackKeyPressed(navController, onBackKeyPressed) },
            content = if (vCardFilePath.isNullOrBlank()) {
                app.getContactProfile(
                    userId!!
                ) { handleBackKeyPressed(navController, onBackKeyPressed) }
            } else {
                app.getContactByVCardFile(
                    vCardFilePath
                ) { handleBackKeyPressed(navController, onBackKeyPressed) }
            }
        )
    }
}
