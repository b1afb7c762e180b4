/*
 * Shows the localized join label for a meeting invite item, in the pop-button text style.
 */
package com.pelvatix.messaging.ui.messages.list

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.themes.VZMCustomTypography

/**
 * Its RowScope receiver means callers must invoke it from within a row's content.
 */
val chatMeetingInviteItemLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.vzm_btn_join),
        style = VZMCustomTypography.popButtonText
    )
}
