/*
 * Animates an empty panel into view: the state starts hidden with a visible target, so it expands
 * horizontally and fades in on first composition.
 */
package com.pelvatix.messaging.ui.components.composer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun NotAvailablePanel() {

    // Because remember keeps this state across recompositions, the enter animation plays once each
    // time the panel enters composition.
    val state = remember {
        MutableTransitionState(false).apply {
            targetState = true
        }
    }
    AnimatedVisibility(
        visibleState = state,
        enter = expandHorizontally() + fadeIn(),
        exit = shrinkHorizontally() + fadeOut()
    ) {

    }
}
