/*
 * A back callback that pops the current destination off the navigation controller's back stack.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.NavHostController

class PopBackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
