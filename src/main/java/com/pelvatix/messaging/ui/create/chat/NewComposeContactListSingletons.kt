/*
 * Keeps shared composable lambdas for lazy list items: a full-width progress bar and a loading
 * row. Because they are vals on an object, every caller gets the same lambda instance.
 */
package com.pelvatix.messaging.ui.create.chat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelvatix.messaging.ui.util.LoadingItem
import com.pelvatix.messaging.ui.util.ProgressBar

/**
 * Source: [NewComposeContactList.kt]
 */
internal object NewComposeContactListSingletons {
    val progressItemLambda: @Composable LazyItemScope.() -> Unit = { ProgressBar(Modifier.fillMaxWidth()) }
    val loadingItemLambda: @Composable LazyItemScope.() -> Unit = { LoadingItem() }
}
