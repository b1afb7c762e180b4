/*
 * Wraps a back-key handler as a no-argument callback that passes the nav controller and the given
 * callback to handleBackKeyPressed.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.NavHostController

class BackKeyPressedAction(
    private val navController: NavHostController,
    private val onBackKeyPressed: () -> Unit
) : () -> Unit {
    override fun invoke() {
        handleBackKeyPressed(navController, onBackKeyPressed)
    }
}
