/*
 * Puts the given composable at the end of a full-width row, so it sits at the right edge in
 * left-to-right layouts and at the left edge in right-to-left ones.
 */
package com.ralnoren.ucaas.common.presentationlogic.utility

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun AlignRowItemAtEnd(
    view: @Composable () -> Unit,
    modifier: Modifier,
) {
    // fillMaxWidth is added after the caller's modifier, so the row always takes the full
    // available width.
    Row(modifier.fillMaxWidth(), Arrangement.End) {
        view()
    }
}
