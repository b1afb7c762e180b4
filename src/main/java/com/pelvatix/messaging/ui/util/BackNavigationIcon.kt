/*
 * Puts the filled back arrow in a Material IconButton, for use as an app bar's navigation icon.
 */
package com.pelvatix.messaging.ui.util

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelvatix.messaging.sdk.ui.R

/** Back arrow of the messaging app bars; a tap calls [onBackPressed]. */
@Composable
fun BackNavigationIcon(onBackPressed: () -> Unit) {
    // IconButton gives the arrow a touch target larger than the icon and a ripple on press.
    IconButton(onClick = onBackPressed) {
        // The string resource is the label screen readers announce. The primary tint overrides the
        // content colour the enclosing bar would give.
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = stringResource(id = R.string.back),
            tint = MaterialTheme.colors.primary
        )
    }
}
