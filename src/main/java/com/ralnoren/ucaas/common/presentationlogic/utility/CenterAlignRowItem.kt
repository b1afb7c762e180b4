/*
 * Places content in a full-width row that is centred vertically, with the horizontal arrangement
 * centred by default.
 */
package com.ralnoren.ucaas.common.presentationlogic.utility

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun CenterAlignItem(
    content: @Composable () -> Unit,
    modifier: Modifier,
    horizontal: Arrangement.Horizontal = Arrangement.Center,
) {
    // fillMaxWidth is chained after the caller's modifier, so any padding given there applies
    // before the row fills the width.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = horizontal,
        verticalAlignment = Alignment.CenterVertically,
        content = { content() },
    )
}
