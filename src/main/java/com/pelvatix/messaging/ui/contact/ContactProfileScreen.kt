/*
 * Renders the supplied content and sends system back presses to onBackKeyPress while composed.
 */
package com.pelvatix.messaging.ui.contact

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

@Composable
fun ContactProfileScreen(onBackKeyPress: () -> Unit, content: @Composable () -> Unit = {}) {
    content()
    BackHandler {
        onBackKeyPress()
    }
}
