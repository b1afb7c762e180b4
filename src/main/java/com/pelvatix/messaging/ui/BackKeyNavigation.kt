/*
 * Packages a nav controller and back callback as a no-argument function forwarding both to
 * handleBackKeyPressed.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.NavHostController

internal class BackKeyNavigation(
    private val navController: NavHostController,
    private val onBackKeyPressed: () -> Unit) : () -> Unit {
    override fun invoke() {
        handleBackKeyPressed(navController, onBackKeyPressed)
    }
}
