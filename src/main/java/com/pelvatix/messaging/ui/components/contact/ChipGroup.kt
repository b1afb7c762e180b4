package com.pelvatix.messaging.ui.components.contact

import androidx.compose.runtime.Composable

/**
 * Emits one chip per item, in list order, into the enclosing layout (e.g. a FlowRow, which wraps
 * them).
 */
@Composable
fun <T> ChipGroup(items: List<T>, chip: @Composable (T) -> Unit) {
    items.forEach { item -> chip(item) }
}
