package com.pelvatix.messaging.ui.components.composer.v2

import androidx.compose.runtime.Composable

// Shared composable lambdas of the user input text field.
internal object ComposableSingletonsUserInputText {
    /**
     * Slot content that shows the editor hint text.
     */
    val lambda1: @Composable () -> Unit = {
        ShowEditorHintText()
    }
}
