/*
 * Lists four voicemail greeting choices as rows in a LazyColumn, and each row is drawn by
 * VoicemailItemLambda.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.callsettings

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ralnoren.ucaas.common.R

object VoicemailOptionsListLambda {
    @Composable
    operator fun invoke() {
        // stringResource resolves the labels during composition, so the list is rebuilt on each
        // recomposition and follows the current locale.
        val item = listOf(
            SettingListItem(
                stringResource(id = R.string.none)
            ),
            SettingListItem(
                stringResource(id = R.string.greeting_with_telephone_number)
            ),
            SettingListItem(
                stringResource(id = R.string.greeting_with_name)
            ),
            SettingListItem(
                stringResource(id = R.string.custom)
            )
        )
        // Rows are addressed only by index, because items is given no key or content type.
        LazyColumn { items(item.size) { index -> VoicemailItemLambda(item)(this, index) } }
    }
}
