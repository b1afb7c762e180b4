/*
 * Shows the "sound" label in the body1 text style, sized to fit its text.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.notificationsetting

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.theme.ralnorenTypography

/**
 * Unlike the message option lambdas, this has no receiver, so it can be called from any
 * composable, not only inside an animated visibility scope.
 */
internal val SoundOptionLabelLambda: @Composable () -> Unit = {
    BjnTextView(
      text = stringResource(R.string.sound),
      modifier = Modifier.wrapContentSize(),
      style = ralnorenTypography.body1
    )
}
