/*
 * Carries the composer's inputs as one value: the current text and selection, the chosen keyboard,
 * the attachment-preview flag, mention setup, the focus requester and view models, along with two
 * callbacks that take a new keyboard choice or preview flag.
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
 * Equality and hashCode cover every constructor property, including the lambdas and view models;
 * the two var collections can be reassigned in place, which changes those results for the same
 * instance.
 */
data class ComposerDataState(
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
    var keyEmojiMap: Map<String, String> = emptyMap()
)
