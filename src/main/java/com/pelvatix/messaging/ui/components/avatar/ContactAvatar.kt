/*
 * Wraps BaseAvatar for a contact, passing the Uri as a string url and fixing the text style to the
 * theme's subtitle2.
 */
package com.pelvatix.messaging.ui.components.avatar

import android.net.Uri
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Size is 36 dp unless the caller passes another.
 */
@Composable
fun ContactAvatar(
    modifier: Modifier,
    uri: Uri,
    title: String,
    description: String,
    size: Dp = 36.dp,
    onClick: () -> Unit
) {
    // Title becomes name and description becomes contentDescription.
    BaseAvatar(
        modifier = modifier,
        url = uri.toString(),
        name = title,
        contentDescription = description,
        onClick = onClick,
        size = size,
        style = MaterialTheme.typography.subtitle2
    )
}
