/*
 * Options that skip adding a destination again when that same destination is already at the top of
 * the back stack.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.NavOptionsBuilder

val singleTopNavigationOptions: NavOptionsBuilder.() -> Unit = { launchSingleTop = true }
