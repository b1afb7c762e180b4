package com.pelvatix.messaging.ui.messages.header

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.chat.StatusIndicatorView

/**
 * internal class for singleton objects.
 */
internal object ComposableSingletonsAppHeaderBarKt {
    /**
     * lambda-1 shows the forward arrow icon.
     */
    val lambda1: @Composable () -> Unit = {
        Image(
            imageVector = ImageVector.vectorResource
                (id = R.drawable.ic_arrow_right),
            modifier = Modifier.padding(start = 2.dp, top = 2.dp),
            contentDescription = stringResource(id = R.string.vzm_forward_icon)
        )
    }
    /**
     * lambda-2 shows the status indicator when the sub text is not empty.
     */
    val lambda2: @Composable (subText: String) -> Unit = { subText ->
        if (subText.isNotEmpty()) {
            // Only non-empty sub text reaches the indicator; an empty string emits nothing at all,
            // rather than an indicator with blank text. Any non-empty value, even whitespace only,
            // still shows the indicator, since only the length is checked.
            StatusIndicatorView(status = subText)
        }
    }
    /**
     * lambda-3 shows the call icon.
     */
    val lambda3: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_call),
            contentDescription = stringResource(id = R.string.vzm_call_icon),
            tint = MaterialTheme.colors.onSurface
        )
    }
    /**
     * lambda-4 shows the video call icon.
     */
    val lambda4: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_video_call),
            contentDescription = stringResource(
                id = R.string.vzm_video_call_icon
            ),
            tint = MaterialTheme.colors.onSurface
        )
    }
    /**
     * lambda-5 is empty content.
     */
    val lambda5: @Composable () -> Unit = {}
    /**
     * lambda-6 is empty content.
     */
    val lambda6: @Composable () -> Unit = {}
    /**
     * lambda-7 is empty content.
     */
    val lambda7: @Composable () -> Unit = {}
    /**
     * lambda-8 is empty content.
     */
    val lambda8: @Composable () -> Unit = {}
    /**
     * lambda-9 is empty row content.
     */
    val lambda9: @Composable RowScope.() -> Unit = {}
}
