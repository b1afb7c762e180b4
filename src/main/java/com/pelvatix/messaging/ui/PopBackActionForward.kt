/*
 * A back callback that pops the current destination off the back stack, the same as PopBackAction.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.NavHostController

class PopBackActionForward(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
