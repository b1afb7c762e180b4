package com.ralnoren.ucaas.common.presentationlogic.utility

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable

/**
 * Receiver scope to provide composables to both panes.
 */
@Immutable
interface TwoPaneScope<T> {
    /**
     * Receives all items plus a select callback for reporting the chosen item.
     */
    val list: @Composable (items: List<T>, select: (T) -> Unit) -> Unit

    /**
     * Renders a single item of type T.
     */
    val detail: @Composable (item: T) -> Unit

    /**
     * When provided, this composable will be shown with the given items.
     */
    @Composable
    fun List(list: @Composable (items: List<T>, select: (T) -> Unit) -> Unit)

    /**
     * When provided, this composable will be shown with the given item.
     */
    @Composable
    fun Detail(detail: @Composable (item: T) -> Unit)
}
