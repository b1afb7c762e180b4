package com.pelvatix.messaging.ui.messages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.themes.VZMCustomTypography

// Failed Message PopUp Try Again Button
val FailedMessagePopUpTryAgainButton: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.vzm_try_again),
        color = MaterialTheme.colors.primary,
        style = VZMCustomTypography.popButtonText
    )
}
