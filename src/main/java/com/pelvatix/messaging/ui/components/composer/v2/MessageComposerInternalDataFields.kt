/*
 * Groups the message composer's state and collaborators into one value: the input text, the
 * selected keyboard and whether the attachment preview is hidden, with callbacks to change the
 * latter two, plus the emoji, mention, focus and chat view-model objects.
 */
package com.pelvatix.messaging.ui.components.composer.v2

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import com.pelvatix.messaging.core.common.ConversationType
import com.pelvatix.messaging.ui.components.composer.KeyboardSelector
import com.pelvatix.messaging.ui.components.text.MentionOption
import com.pelvatix.messaging.ui.components.text.MentionTextHandler
import com.pelvatix.messaging.ui.emojikeyboard.EmojiViewModel
import com.pelvatix.messaging.ui.messages.v2.ChatMessagesViewModel

/**
 * As a data class, equals, hashCode and copy cover every field, including the two var emoji
 * collections; these start empty and can be reassigned later, which changes an existing instance's
 * equals and hashCode results.
 */
public data class MessageComposerInternalDataFields(
    val onKeyboardTypeChanged: (KeyboardSelector) -> Unit,
    val updateHideAttachmentPreview: (Boolean) -> Unit,
    val channelType: ConversationType? = null,
    val userInputText: TextFieldValue,
    val keyBoardType: KeyboardSelector,
    val hideAttachmentPreview: Boolean,
    val emojiViewModel: EmojiViewModel,
    val mentionHandler: MentionTextHandler<MentionOption>,
    val focusRequester: FocusRequester,
    val viewModel: ChatMessagesViewModel,
    val shouldShowMentionUi: Boolean,
    var variantEmojiList: List<String> = emptyList(),
    var keyEmojiMap: Map<String, String> = emptyMap(),
)
