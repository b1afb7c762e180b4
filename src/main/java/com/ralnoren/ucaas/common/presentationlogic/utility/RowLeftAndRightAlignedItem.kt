package com.ralnoren.ucaas.common.presentationlogic.utility

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Lays out leading and trailing content at opposite ends of the row, with every child centred
 * vertically.
 */
@Composable
fun RowLeftAndRightAlignedItem(
    leadingComposable: @Composable () -> Unit,
    trailingComposable: @Composable () -> Unit,
    middleComposable: @Composable (() -> Unit)? = null,
    modifier: Modifier
) {
    // SpaceBetween puts the leading item at the start and the trailing item at the end. A middle
    // item splits the free space into two equal gaps.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        leadingComposable()

        //TODO -> In future if we will require to use middle composable then
        //cross check for alignment of composables
        middleComposable?.invoke()

        trailingComposable()
    }
}
