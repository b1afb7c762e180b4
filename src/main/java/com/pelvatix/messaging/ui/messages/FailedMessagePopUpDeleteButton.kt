package com.pelvatix.messaging.ui.messages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.themes.VerizonColors

// Failed Message PopUp Delete Button
val FailedMessagePopUpDeleteButton: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.vzm_delete),
        color = VerizonColors.defaultLightColors().text_color_error,
        style = VZMCustomTypography.popButtonText
    )
}
