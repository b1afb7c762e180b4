/*
 * Shows a drawable resource as an image with the given accessibility description.
 */
package com.pelvatix.messaging.ui.chat

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

@Composable
fun ChatFilterButton(
    @DrawableRes resId: Int,
    description: String,
    modifier: Modifier = Modifier
) {
    // Any size, padding or click behaviour must come from the caller's modifier, because none is
    // added here.
    Image(
        painter = painterResource(id = resId),
        contentDescription = description,
        modifier = modifier
    )
}
