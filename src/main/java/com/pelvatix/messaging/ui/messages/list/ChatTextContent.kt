/*
 * Renders a chat message's text inside a bubble and routes taps on it. ChatTextContent builds an
 * annotated string from the message text, then picks ClickableText when that string carries
 * annotations or TextEmoji when it does not. Taps on annotated text go to
 * handleTextLinkifyClickEvents, which opens LINK ranges in a viewer activity, sends PERSON ranges
 * to the profile callback, and treats anything else as a plain item click.
 */
package com.pelvatix.messaging.ui.messages.list

import androidx.compose.foundation.ExperimentalFoundationApi
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.util.StringUtils
import com.pelvatix.messaging.sdk.repo.ContactRepository
import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.components.ClickableText
import com.pelvatix.messaging.ui.components.TextEmoji
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.util.appendHttpSchemeIfRequired
import com.pelvatix.messaging.ui.util.buildAnnotatedString
import org.koin.androidx.compose.get

/**
 * Dispatches on the annotation tag; a null annotation has a null tag and so falls to the plain
 * item click.
 */
private fun handleTextLinkifyClickEvents(
    annotation: AnnotatedString.Range<String>?,
    context: Context,
    onProfileClick: (profileId: String) -> Unit,
    onItemClick: () -> Unit
) {
    if (VZMLogger.IS_DEBUG_ENABLED) {
        VZMLogger.debug("MessageItemContainer", "handleTextLinkifyClickEvents ${annotation?.item}")
    }
    when (annotation?.tag) {
        "LINK" -> {
            var url = annotation.item
            // The scheme is added before parsing so that a bare link, such as one with no http
            // prefix, becomes a URI the view intent can resolve.
            url = appendHttpSchemeIfRequired(url)
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                if (VZMLogger.IS_ERROR_ENABLED) {
                    VZMLogger.error("MessageItemContainer", " handleTextLinkifyClickEvents error:${e.message}", e)
                }
            }
        }

        "PERSON" -> {
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("chat.ui:mention user click ${annotation.item}")
            }
            // A mention that StringUtils treats as a here-mention is ignored, so it neither opens
            // a profile nor counts as an item click.
            if (!StringUtils.isHereMentioned(annotation.item)) {
                onProfileClick(annotation.item)
            }
        }

        else -> {
            onItemClick()
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BoxScope.ChatTextContent(
    modifier: Modifier = Modifier,
    message: ChatMessage,
    alignment: Alignment,
    style: SpanStyle = SpanStyle(
        color = if (message.inbound) MaterialTheme.colors.primary else MaterialTheme.colors.surface
    ),
    onItemClick: (ChatMessage) -> Unit = {},
    onProfileClick: (userId: String) -> Unit = {},
    onLongPress: (message: ChatMessage) -> Unit = {},
    contactRepo: ContactRepository = get()
) {

    val context = LocalContext.current

    // Mentions and links are styled bold from the caller's span style; a null message text becomes
    // an empty string.
    val styledMessage = buildAnnotatedString(
        message.text ?: "", style.copy(fontWeight = FontWeight.Bold), contactRepo
    )
    // This query ends at lastIndex, while the click fallback below queries up to length, so an
    // annotation that starts on the final character is returned only by the fallback.
    val annotations = styledMessage.getStringAnnotations(0, styledMessage.lastIndex)

    // The caller's modifier is chained after the bubble padding and the box alignment.
    val mod =
        Modifier.padding(horizontal = 12.dp, vertical = 6.dp).align(alignment).then(modifier)
    val clickLabel = stringResource(id = R.string.vzm_desc_text_message_bubble_click)
    val longPressLabel = stringResource(id = R.string.vzm_desc_text_message_bubble_long_click)

    // Remembered so the same interaction source survives recomposition; with indication null, taps
    // show no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // The outer onClick acts only when no annotations were found; otherwise ClickableText handles
    // taps on the text itself.
    val textModifier =
        mod.combinedClickable(interactionSource = interactionSource,
            indication = null,
            onClickLabel = clickLabel,
            onLongClickLabel = longPressLabel,
            onLongClick = { onLongPress(message) },
            onClick = {

                // without annotations in range, fall back to the first annotation of the whole text
                if (annotations.isEmpty()) {
                    // If the wider query finds an annotation, it is dispatched by its tag; if it
                    // finds none, the tap becomes a plain item click.
                    styledMessage.getStringAnnotations(0, styledMessage.length).firstOrNull()?.let { range ->
                        handleTextLinkifyClickEvents(
                            range, context, onProfileClick
                        ) { onItemClick(message) }
                    } ?: onItemClick(message)
                }
            })

    // Takes its color from the surrounding content color rather than from the span style.
    val emojiStyles = VZMCustomTypography.popupItemRegular.copy(color = LocalContentColor.current)

    if (annotations.isNotEmpty()) {
        // The offset check excludes the range end. For a range with start 4 and end 9, a tap at
        // offset 9 does not match.
        ClickableText(
            modifier = textModifier,
            text = styledMessage,
            style = emojiStyles,
            onLongClick = {
                onLongPress(message)
            },
            onClick = {
                val range = annotations.find { range ->
                    it in range.start until range.end
                }
                handleTextLinkifyClickEvents(
                    range, context, onProfileClick
                ) { onItemClick(message) }
            },
        )
    } else {
        // With no annotations, the text is shown as a plain spannable, and the font size is passed
        // as the raw sp number.
        TextEmoji(
            modifier = textModifier,
            text = SpannableString(styledMessage),
            color = emojiStyles.color,
            fontSize = emojiStyles.fontSize.value
        )
    }
}
