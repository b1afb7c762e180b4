/*
 * Draws the entry at a given index through RowListItem. It holds the whole list, so a lazy list
 * only has to pass each row's index.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.callsettings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class DefaultCallerIdItemLambda(private val items: List<SettingListItem>) {
    @Composable
    operator fun invoke(itemsIndexed: LazyItemScope, index: Int): Unit =
        RowListItem(items[index])
}
