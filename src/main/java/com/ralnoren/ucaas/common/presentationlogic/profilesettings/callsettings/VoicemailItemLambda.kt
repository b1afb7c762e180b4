/*
 * Draws the voicemail entry at an index through RowListItem. It holds the list, so callers only
 * pass the row index.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.callsettings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class VoicemailItemLambda(private val items: List<SettingListItem>) {
    @Composable
    operator fun invoke(itemsIndexed: LazyItemScope, index: Int): Unit =
        RowListItem(items[index])
}
