/*
 * Draws a caller-supplied avatar and, when the contact provider's feature flags enable presence,
 * overlays a circular status badge in its bottom-end corner. The badge image and its accessibility
 * text both come from the given PresenceStatus. The feature flags are observed as state, so the
 * badge appears or disappears on recomposition when they change.
 */
package com.pelvatix.messaging.ui.components.avatar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.pelvatix.messaging.sdk.api.contact.PresenceStatus
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.provider.LocalContactProvider
import com.pelvatix.messaging.ui.themes.VZMClassicTheme

@Composable
fun StatusIndicator(
    modifier: Modifier = Modifier,
    ovalSize: Dp = VZMClassicTheme.dimens.presenceIndicatorLargeSize,
    data: PresenceStatus,
    avatar: @Composable () -> Unit
) {
    // Subscribes to the provider's features flow, and each emitted value triggers recomposition.
    val presenceFeature by LocalContactProvider.current.features.collectAsState()

    Box(
        modifier = modifier,
        contentAlignment = Alignment.BottomEnd,
    ) {

        // Composed first so the badge, drawn later in the same Box, sits on top of it.
        avatar()

        if (presenceFeature.isPresenceEnabled()) {
            // data.name is the status constant's name, for example DO_NOT_DISTURB, inserted into
            // the formatted string.
            val contentDescription = stringResource(R.string.vzm_user_status_icon, data.name)
            // The when has no else branch, so it must cover every PresenceStatus value for the
            // code to compile.
            val drawable = when (data) {
                PresenceStatus.AVAILABLE -> R.drawable.ic_indicator_active
                PresenceStatus.AWAY -> R.drawable.ic_indicator_away
                PresenceStatus.DO_NOT_DISTURB -> R.drawable.ic_indicator_dnd
                PresenceStatus.OFFLINE -> R.drawable.ic_indicator_offline
            }

            if (drawable != 0) {
                val painter = painterResource(drawable)
                val borderWidth = VZMClassicTheme.dimens.presenceIndicatorBorderWidth
                // Modifier order matters: the white ring is drawn on the clipped circle, and
                // padding then insets the background and image. For example, a 12dp oval with a
                // 2dp border leaves 8dp for the icon.
                Image(
                    painter = painter,
                    contentDescription = contentDescription,
                    modifier = Modifier
                        .size(ovalSize)
                        .clip(CircleShape)
                        .border(borderWidth, Color.White, CircleShape)
                        .padding(borderWidth)
                        .background(Color.White),
                )
            }
        }
    }
}
