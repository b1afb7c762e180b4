/*
 * Callable action that pops the top entry off the given controller's back stack.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.NavHostController

internal class PopBackStackAction(private val navController: NavHostController): () -> Unit{
    override fun invoke() {
        navController.popBackStack()
    }
}
