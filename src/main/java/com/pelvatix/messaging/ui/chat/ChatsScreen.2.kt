package com.pelvatix.messaging.ui.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.sdk.SdkStateNotReady

internal val EmptyTopBar: @Composable () -> Unit = { }

/**
 * Fills whatever space the caller's layout gives it.
 */
internal val DefaultNotReadyContent: @Composable (message: String) -> Unit = { message ->
    SdkStateNotReady(
        modifier = Modifier.fillMaxSize(),
        message = message,
    )
}

/**
 * The label comes from string resources, so accessibility services read the localized text.
 */
internal val PlusFabIcon: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.plus_icon),
        contentDescription = stringResource(R.string.vzm_desc_floating_btn),
    )
}

/**
 * Tinted with the theme's primary color, so it follows the current MaterialTheme.
 */
internal val DefaultSearchToolbarNavigationIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.close_icon),
        contentDescription = stringResource(R.string.vzm__compose_search_input_cancel),
        tint = MaterialTheme.colors.primary,
    )
}
