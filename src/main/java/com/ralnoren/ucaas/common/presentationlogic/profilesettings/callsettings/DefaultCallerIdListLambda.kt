/*
 * Builds a fixed list of two caller ID numbers and shows it as rows in a LazyColumn.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.callsettings

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable

object DefaultCallerIdListLambda {
    @Composable
    operator fun invoke() {
        val item = listOf(
            SettingListItem(
                textItem = "9282882828772"
            ),
            SettingListItem(
                textItem = "927726626"
            )
        )
        // A new DefaultCallerIdItemLambda is created for each row, and each one reads the same
        // list by index.
        LazyColumn { items(item.size) { index -> DefaultCallerIdItemLambda(item)(this, index) } }
    }
}
