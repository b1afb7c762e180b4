/*
 * Draws a chat bubble for a meeting invitation: a video icon beside a column with the subject, a
 * meeting ID line and a full-width join button. A tap or long press on the bubble passes the
 * message to the caller's callbacks. The join button instead calls joinMeeting on the listener
 * read from LocalAppCallback, passing the subject, the meeting ID, the message text as the join
 * link, and the passcode. Null fields show or pass as empty strings. The bubble background depends
 * on message.inbound.
 */
package com.pelvatix.messaging.ui.messages.list

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.MessageAppListener
import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.LocalAppCallback
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.themes.VerizonColors

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun ChatMeetingInviteItem(
    message: ChatMessage,
    modifier: Modifier = Modifier,
    inBound: Boolean,
    onItemClick: (ChatMessage) -> Unit = {},
    onLongPress: (ChatMessage) -> Unit = {}
) {

    // The listener is read during composition so the join button's lambda can capture it; reading
    // LocalAppCallback.current inside the click lambda would happen outside composition.
    val localAppCallback: MessageAppListener = LocalAppCallback.current
    // The border uses the same chatBubbleShape as the Surface shape, so the outline follows the
    // rounded corners. The interaction source is remembered so it survives recomposition. The
    // click labels name the accessibility actions. When message.inbound is false, the background
    // is the theme's onPrimary; otherwise it is the inbound bubble colour from the default light
    // palette.
    Surface(modifier = modifier.border(
        0.5.dp, VerizonColors().border_color,
        VZMClassicTheme.shapes.chatBubbleShape
    )
        .combinedClickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null, // Mute the indication

            onLongClickLabel = stringResource(id = R.string.vzm_desc_meeting_invite_bubble_long_click),
            onClickLabel = stringResource(id = R.string.vzm_desc_meeting_invite_bubble_click),
            onLongClick = { onLongPress.invoke(message) },
            onClick = { onItemClick.invoke(message) }

        ),
        shape = VZMClassicTheme.shapes.chatBubbleShape,
        color = if (!message.inbound) MaterialTheme.colors.onPrimary else VerizonColors.defaultLightColors().bg_inbound_msg_bubble) {
        // The icon comes first, then the text column, both starting at the bubble's leading edge.
        Row(
            horizontalArrangement = Arrangement.Start,
        ) {
            // The icon's 12dp top padding places it slightly lower than the column's 8dp top
            // padding.
            Image(
                painter = painterResource(id = R.drawable.ic_blue_video),
                contentDescription = stringResource(R.string.vzm_video_call_icon),
                modifier = Modifier
                    .padding(start = 12.dp, top = 12.dp),
            )
            // fillMaxWidth fills the row width left after the icon, so the join button stretches
            // to the bubble's end padding.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 8.dp, end = 12.dp, bottom = 8.dp),
                verticalArrangement = Arrangement.Top,
            ) {
                // A long subject is cut to one line.
                Text(
                    text = message.subject ?: "",
                    color = MaterialTheme.colors.onSurface,
                    maxLines = 1,
                    style = VZMCustomTypography.placeHolderTitleSmall
                )


                // The label is a literal string. For a meetingId of "123", it reads "Meeting ID:
                // 123"; for a null meetingId, it reads "Meeting ID: ".
                Text(
                    text = "Meeting ID: ${message.meetingId ?: ""}",
                    color = MaterialTheme.colors.onSurface,
                    maxLines = 1,
                    style = VZMCustomTypography.placeHolderSubTitleSmall

                )

                // RoundedCornerShape(50) rounds each corner by 50 percent, which gives a pill
                // shape. The button handles its own taps, so a tap on it starts joinMeeting rather
                // than onItemClick.
                OutlinedButton(
                    shape = RoundedCornerShape(50),
                    border = BorderStroke(1.dp, MaterialTheme.colors.primary),
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = MaterialTheme.colors.primary
                    ),

                    onClick = {
                        localAppCallback.joinMeeting(
                            title = message.subject ?: "",
                            id = message.meetingId ?: "",
                            joinLink = message.text ?: "",
                            passcode = message.meetingPasscode ?: ""
                        )

                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp)

                ) {
                    // The button label comes from a string resource.
                    Text(
                        text = stringResource(
                            id = R.string.vzm_meeting_bubble_join
                        ),

                    )
                }


            }
        }


    }

}
