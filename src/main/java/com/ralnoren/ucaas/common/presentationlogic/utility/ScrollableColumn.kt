/*
 * Wraps caller content in a top-aligned column that scrolls vertically; the callback variant also
 * watches its scroll state.
 */
package com.ralnoren.ucaas.common.presentationlogic.utility

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ScrollableColumn(
    uiContent: @Composable () -> Unit,
    modifier: Modifier
) {
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top
    ) {
        uiContent()
    }
}

@Composable
fun ScrollableColumnWithCallback(
    uiContent: @Composable () -> Unit,
    modifier: Modifier,
    onScrollInProgress: (Unit) -> Unit
) {
    // Kept in a val so the scroll modifier and the progress check share one state.
    val scrollState = rememberScrollState()
    Column(
        modifier = modifier.verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top
    ) {
        uiContent()
        // Read during composition, so the callback may fire on each recomposition while scrolling,
        // not once per gesture.
        if (scrollState.isScrollInProgress) {
            onScrollInProgress(Unit)
        }
    }
}
