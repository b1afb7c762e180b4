/*
 * Draws every attachment of one chat message inside a BoxScope, picking image, video, audio, vcard
 * or generic-file rendering by the attachment's type checks. Each branch builds a
 * combinedClickable modifier first, then appends the caller's alignment and passes it to the
 * child; every long press forwards the whole message to onLongPress. Each child's size callback
 * writes into one shared size state, and while the message status is uploading or downloading, a
 * thin progress bar of that width is drawn at the box's bottom-start. Image, video and file taps
 * go through showMediaContent, which opens the locally stored file in an external viewer.
 */
package com.pelvatix.messaging.ui.messages.list

import androidx.compose.foundation.ExperimentalFoundationApi
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.util.StorageWrapper
import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.sdk.repo.model.MessageAttachment
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.components.composer.media.AudioMediaController
import com.pelvatix.messaging.ui.components.composer.v2.PlayingAudioItem
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.util.showToastMessage

/**
 * Renders nothing when message.attachment is null; audio playback state is not held here but
 * passed through to ChatAudioItem via mediaItemPlayingState, audioPlayer and onPlayerStateChange.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun BoxScope.ChatMediaItem(
    message: ChatMessage,
    onItemClick: (ChatMessage) -> Unit = {},
    onLongPress: (ChatMessage) -> Unit = {},
    onAvatarPress: (String) -> Unit = {},
    onPlayerStateChange: (PlayingAudioItem) -> Unit = {},
    mediaItemPlayingState: PlayingAudioItem,
    audioPlayer: AudioMediaController,
    alignment: Alignment,
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // Holds the latest size reported by any attachment child; with several attachments, each
    // callback overwrites the previous value.
    var size by remember {
        mutableStateOf(IntSize.Zero)
    }
    // Converts the pixel width to dp for the progress bar; e.g. 420 px at density 2.625 gives
    // 160.dp, and the initial IntSize.Zero gives 0.dp until a child reports.
    val widthDp = with(density) {
        size.width.toDp()
    }
    // Branch order matters: an attachment is tested as image, then video, audio and vcard, and
    // anything matching none of these is shown as a generic file.
    message.attachment?.forEach { attachment ->

        if (attachment.isImage()) {
            // Accessibility labels announced for the tap and long-press actions.
            val voiceOverImageClick = stringResource(id = R.string.vzm_desc_image_message_bubble_click)
            val voiceOverImageLongClick = stringResource(id = R.string.vzm_desc_image_message_bubble_log_click)
            // Passing an explicit interaction source together with indication = null removes the
            // visual press feedback for this bubble.
            val interactionSource = remember { MutableInteractionSource() }
            Modifier.combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                onClickLabel = voiceOverImageClick,
                role = null,
                onLongClickLabel = voiceOverImageLongClick,
                onLongClick = {
                    onLongPress(message)
                },
                onDoubleClick = null,
            ) {
                // Tapping an image tries to open its downloaded file in another app.
                showMediaContent(attachment, context)
            }.let { interactiveModifier ->
                ChatImageItem(
                    attachment,
                    modifier = interactiveModifier.align(alignment),
                    onSizeChanged = {
                        size = it
                    },
                )
            }
        } else if (attachment.isVideo()) {
            val voiceOverVideoClick = stringResource(id = R.string.vzm_desc_video_message_bubble_click)
            val voiceOverVideoLongClick = stringResource(id = R.string.vzm_desc_video_message_bubble_long_click)
            val interactionSource = remember { MutableInteractionSource() }
            Modifier.combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                onClickLabel = voiceOverVideoClick,
                role = null,
                onLongClickLabel = voiceOverVideoLongClick,
                onLongClick = {
                    onLongPress(message)
                },
                onDoubleClick = null,
            ) {
                showMediaContent(
                    attachment = attachment,
                    context = context,
                )
            }.let { interactiveModifier ->
                ChatVideoItem(
                    attachment = attachment,
                    modifier = interactiveModifier.align(alignment),
                ) {
                    // Trailing lambda is the video child's size report.
                    size = it
                }
            }
        } else if (attachment.isAudio()) {
            val voiceOverAudioClick = stringResource(id = R.string.vzm_desc_audio_message_bubble_click)
            val voiceOverAudioLongClick = stringResource(id = R.string.vzm_desc_audio_message_bubble_long_click)
            val interactionSource = remember { MutableInteractionSource() }
            Modifier.combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                onClickLabel = voiceOverAudioClick,
                role = null,
                onLongClickLabel = voiceOverAudioLongClick,
                onLongClick = {
                    onLongPress(message)
                },
                onDoubleClick = null,
            ) {
                // An audio tap never opens a viewer here; it only logs and shows a toast when the
                // file has no local path and debug logging is enabled, otherwise the tap does
                // nothing at this level.
                if (attachment.localImgUrl == null) {
                    if (VZMLogger.IS_DEBUG_ENABLED) {
                        VZMLogger.debug("attachment.getImageUrl is null")
                        Toast.makeText(
                            context,
                            context.getString(R.string.vzm_media_not_downloaded),
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }
            }
                .let { interactiveModifier ->
                    ChatAudioItem(
                        modifier = interactiveModifier.align(alignment),
                        attachment = attachment,
                        player = audioPlayer,
                        onPlayerStateChange = onPlayerStateChange,
                        mediaItemPlayingState = mediaItemPlayingState,
                    ) {
                        // Audio child's size report, used for the progress bar width.
                        size = it
                    }
                }
        } else if (attachment.isVcard()) {
            // Unlike the other branches, no interaction source or indication is passed, so the
            // default press feedback applies; padding comes after the clickable, so the padded
            // area is still tappable.
            Modifier.combinedClickable(
                onClickLabel = stringResource(id = R.string.vzm_desc_vcard_message_bubble_click),
                role = null,
                onLongClickLabel = stringResource(id = R.string.vzm_desc_vcard_message_bubble_long_click),
                onLongClick = {
                    onLongPress(message)
                },
                onDoubleClick = null,
            ) {
                // A vcard tap is handed to the caller instead of opening a file.
                onItemClick(message)
            }.padding(VZMClassicTheme.dimens.vcard_padding).let { interactiveModifier ->
                ChatVcardItem(
                    modifier = interactiveModifier.align(alignment),
                    attachment = attachment,
                    arrowTint = if (message.inbound) Color.Black else Color.White,
                    onContactAvatarClick = onAvatarPress,
                ) {
                    // Widen the reported size by the vcard padding
                    val vcardPadding = with(density) {
                        // Uses a fixed 16.dp; at density 3.0 this is 48 px, so a reported 600x200
                        // becomes 648x200 while the height stays as reported.
                        16.dp.toPx()
                    }.toInt()
                    size = IntSize(
                        it.width + vcardPadding,
                        it.height,
                    )
                }
            }
        } else {
            // Fallback for every attachment that is not image, video, audio or vcard.
            val voiceOverFileClick = stringResource(id = R.string.vzm_desc_file_message_bubble_click)
            val voiceOverFileLongClick = stringResource(id = R.string.vzm_desc_file_message_bubble_long_click)
            val interactionSource = remember { MutableInteractionSource() }
            Modifier.combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                onClickLabel = voiceOverFileClick,
                role = null,
                onLongClickLabel = voiceOverFileLongClick,
                onLongClick = {
                    onLongPress(message)
                },
                onDoubleClick = null,
            ) {
                // File taps use the same external-viewer path as images and videos.
                showMediaContent(attachment, context)
            }.let { interactiveModifier ->
                ChatNonMedia(
                    attachment,
                    interactiveModifier.align(alignment),
                ) {
                    size = it
                }
            }
        }
        // Checked once per attachment but based on the message-level status, so every attachment
        // of an uploading message gets its own bar.
        if (message.status.isUploadingOrDownloading()) {
            MediaProgressBar(
                attachment = attachment,
                modifier = Modifier
                    .width(widthDp)
                    .height(3.59.dp)
                    .align(Alignment.BottomStart),
            )
        }
    }
}

/**
 * Opens the attachment's local file with an ACTION_VIEW intent typed by its MIME type; a missing
 * local path means the media has not been downloaded.
 */
private fun showMediaContent(attachment: MessageAttachment, context: Context) {
    VZMLogger.debug("showMediaContent() localImgUrl = ${attachment.localImgUrl}")
    attachment.localImgUrl?.let { filePath ->
        try {
            VZMLogger.debug("MessageItemContainer", "us.msg.media.$filePath: attachment media click")
            // Turns the stored file path into a URI another app can be given.
            val uri = StorageWrapper.getFileUriFromFilePath(filePath, context)
            val viewMediaIntent = Intent(Intent.ACTION_VIEW)
            viewMediaIntent.setDataAndType(uri, attachment.mimeType)
            // Grants the receiving app read access to the URI; without it the viewer could not
            // read the file.
            viewMediaIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(viewMediaIntent)
        } catch (e: ActivityNotFoundException) {
            showToastMessage(context, context.getString(R.string.vzm_not_able_open_file))
        }
    } ?: run {
        // Without a local path the click is dropped; the log and toast happen only in debug
        // builds, so release users get no feedback.
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("showMediaContent() click discarded since uri is null")
            Toast.makeText(
                context,
                context.getString(R.string.vzm_media_not_downloaded),
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}
