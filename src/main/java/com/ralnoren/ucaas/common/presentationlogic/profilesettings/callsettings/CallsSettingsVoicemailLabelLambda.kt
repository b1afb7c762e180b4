/*
 * Shows the voicemail label as body1 text sized to its content.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.callsettings

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.theme.ralnorenTypography

/**
 * The modifier and style are passed by position, so they must stay in the order of BjnTextView's
 * second and third parameters.
 */
object CallsSettingsVoicemailLabelLambda {
    @Composable
    operator fun invoke() =
        BjnTextView(
            stringResource(id = R.string.voicemail),
            Modifier.wrapContentSize(),
            ralnorenTypography.body1
        )
}
