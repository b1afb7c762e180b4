/*
 * Builds a chat message composer in Jetpack Compose. It combines a text field with mention
 * support, a keyboard selector row for emoji, picture, audio, GIF and DM input, an attachment
 * preview, and a progress bar shown while a GIF downloads. MessageComposer holds the remembered
 * state: keyboard type, hide-preview flag, text field value, mention handler and focus requester.
 * It packs that state into a ComposerDataState that is passed down through MessageComposerLayout,
 * ComposerContentContainer and KeyboardSelectorRowLayout. Those children change the state through
 * the callbacks in ComposerDataState or through the mention handler, which writes the shared text
 * field state. The private TextFieldValue extensions at the end insert text at the selection and
 * delete either the selection or an emoji ending at the cursor.
 */
package com.pelvatix.messaging.ui.components.composer.v2

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.pelvatix.messaging.common.Result
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.model.FileInfo
import com.pelvatix.messaging.common.model.FileInfoError
import com.pelvatix.messaging.core.common.ConversationType
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.analytics.AnalyticsUtils
import com.pelvatix.messaging.ui.components.composer.KeyboardSelector
import com.pelvatix.messaging.ui.components.text.MentionOption
import com.pelvatix.messaging.ui.components.text.MentionTextHandler
import com.pelvatix.messaging.ui.emojikeyboard.EmojiViewModel
import com.pelvatix.messaging.ui.gif.rememberGiphyLauncherActivityResult
import com.pelvatix.messaging.ui.messages.v2.LocalChatMessageViewModel
import com.pelvatix.messaging.ui.messages.v2.ChatMessagesViewModel
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.util.ProgressBar
import com.pelvatix.messaging.ui.util.showToastMessage
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import kotlin.time.Duration.Companion.milliseconds

/**
 * Tag passed to VZMLogger for this composer's debug output.
 */
internal const val TAG = "MessageComposer"
internal val EMOJI_KEY_BOARD_COOL_DOWN_TIME = 100.milliseconds

/**
 * The attachments list is shared by reference with the layout. The GIF and audio paths add to it,
 * and finishing a recording clears it, so the caller's list changes in place.
 */
@Composable
fun MessageComposer(
	showBottomSheet: () -> Unit = {},
	sendMessage: (text: String) -> Unit = {},
	isValidAttachment: () -> Result<FileInfo, FileInfoError>,
	attachments: MutableList<AttachmentData>,
	recipients: List<IContact> = emptyList(),
	emojiViewModel: EmojiViewModel = koinViewModel(),
	viewModel: ChatMessagesViewModel = koinViewModel(),
	sendTyping: (String) -> Unit = {},
	chatDisabled: Boolean = false,
	channelType: ConversationType? = null,
	onFocusChanged: (Boolean) -> Unit = {},
	isRecipientEditorTouched: Boolean=false,
	previewAttachments: @Composable (List<AttachmentData>) -> Unit = ComposableSingletonsMessageComposer.lambda1
) {

	// rememberSaveable keeps the selected keyboard across configuration changes. NONE means no
	// special keyboard is selected.
	val keyBoardType = rememberSaveable { mutableStateOf(KeyboardSelector.NONE) }
	// Set to true when recording starts. Set back to false on send and when recording completes.
	val hideAttachmentPreview = remember { mutableStateOf(false) }
	val composeTextState =
		viewModel.composeTextState.collectAsState()

	// The text field value is seeded only once from the view model's compose text, because
	// remember has no key. Later emissions of composeTextState do not replace it.
	val textFieldValueState = remember {
		mutableStateOf(
			TextFieldValue(
				composeTextState.value
			)
		)
	}
	// When the caret is collapsed at the end, the selection is pinned to the text length;
	// otherwise the current selection is kept. For example, "hi" with selection 2..2 gives
	// TextRange(2).
	val userInputTextState = textFieldValueState.value.copy(
		text = textFieldValueState.value.text,
		selection = if (textFieldValueState.value.isCursorAtTheEnd()) {
			TextRange(textFieldValueState.value.text.length)
		} else {
			textFieldValueState.value.selection
		}
	)
	// The mention handler shares textFieldValueState, so its edits change what the text field
	// shows. It is first built with the initial recipients.
	val mentionHandler = remember { mutableStateOf(
		MentionTextHandler<MentionOption>(
		textFieldValueState = textFieldValueState, contacts = recipients, channelType = channelType)
	) }


	// Builds a new handler whenever the recipients list changes. A change in channelType alone
	// does not rebuild it.
	LaunchedEffect(recipients) {
		mentionHandler.value = MentionTextHandler(
			textFieldValueState = textFieldValueState,
			contacts = recipients, channelType = channelType
		)
	}
	val currentMentionTextHandler = mentionHandler.value
	// Called on every composition for whichever handler is current.
	currentMentionTextHandler.InitMentionOptionHandler()
	val shouldShowMentionUi = currentMentionTextHandler.showMentionPopUp.collectAsState(false)

	if (VZMLogger.IS_DEBUG_ENABLED) {
		VZMLogger.debug(
			TAG,
			"keyBoardType: $keyBoardType textState:$userInputTextState attachments: ${attachments.size}"
		)
	}

	// Held in remembered state so the text field and the emoji, audio and DM branches all use the
	// same FocusRequester instance.
	val focusRequester = remember { mutableStateOf(FocusRequester()) }

	// Stores the new type, then reports visibility to onFocusChanged: EMOJI reports true, NONE
	// reports false.
	val onKeyBoardTypeChanged: (KeyboardSelector) -> Unit = remember(keyBoardType, onFocusChanged) {
		{ newType: KeyboardSelector ->
			keyBoardType.value = newType
			val isKeyboardVisible = keyBoardType.value != KeyboardSelector.NONE
			onFocusChanged.invoke(isKeyboardVisible)
		}
	}

	val onUpdateHideAttachmentPreview: (Boolean) -> Unit = remember(hideAttachmentPreview) {
		{ hide: Boolean ->
			hideAttachmentPreview.value = hide
		}
	}

	// This object is rebuilt on every composition and not remembered. Values assigned to it later,
	// such as the emoji lists, last only for that composition's instance.
	val composerDataState = ComposerDataState(
		onKeyboardTypeChanged = onKeyBoardTypeChanged,
		updateHideAttachmentPreview = onUpdateHideAttachmentPreview,
		channelType = channelType,
		userInputText = userInputTextState,
		keyBoardType = keyBoardType.value,
		hideAttachmentPreview = hideAttachmentPreview.value,
		emojiViewModel = emojiViewModel,
		mentionHandler = mentionHandler.value,
		focusRequester = focusRequester.value,
		viewModel = viewModel,
		shouldShowMentionUi = shouldShowMentionUi.value
	)
	MessageComposerLayout(
		isRecipientEditorTouched = isRecipientEditorTouched,
		attachments = attachments,
		showBottomSheet = showBottomSheet,
		sendMessage = sendMessage,
		onFocusChanged = onFocusChanged,
		msgCmpIntrDataFields = composerDataState,
		previewAttachments = previewAttachments,
		sendTyping = sendTyping,
		chatDisabled = chatDisabled
	)
}

@Composable
private fun MessageComposerLayout(
	isRecipientEditorTouched: Boolean =  false,
	sendTyping: (String) -> Unit = {},
	chatDisabled: Boolean = false,
	attachments: MutableList<AttachmentData>,
	showBottomSheet: () -> Unit = {},
	sendMessage: (text: String) -> Unit = {},
	onFocusChanged: (Boolean) -> Unit = {},
	msgCmpIntrDataFields: ComposerDataState,
	previewAttachments: @Composable (List<AttachmentData>) -> Unit = {}
) {
	val focusManager: FocusManager = LocalFocusManager.current
	val context = LocalContext.current

	// True while a GIF is downloading; it drives the ProgressBar below.
	val downloadState = remember { mutableStateOf(false) }
	val isDownloadingUpdater = remember(downloadState) {
		{ new: Boolean ->
			downloadState.value = new
		}
	}
	// When a GIF finishes downloading, the flag is cleared and the file is added as a LOADING
	// attachment. If 10 or more attachments already exist, a toast is shown instead. With 9
	// attachments the GIF becomes the 10th; with 10 it is refused.
	val giphyLauncherResult =
		rememberGiphyLauncherActivityResult(isDownloadingUpdater, { uri ->
			downloadState.value = false
			if (VZMLogger.IS_INFO_ENABLED)
				VZMLogger.info("Gif File downloaded")

			if (attachments.size >= 10) {
				showToastMessage(
					context, context.getString(R.string.attachment_limit_reached)
				)
			} else {
				attachments.add(
					AttachmentData(
						uri = uri,
						state = AttachmentState.LOADING,
						null
					)
				)
			}
		})

	Column(
		modifier = Modifier.background(MaterialTheme.colors.surface),
		verticalArrangement = Arrangement.Top
	) {

		Divider(
			color = VZMClassicTheme.colors.border_color
		)
		// The preview is hidden while recording, even when attachments exist.
		if (attachments.isNotEmpty() && !msgCmpIntrDataFields.hideAttachmentPreview) {
			previewAttachments(attachments)
		}
		// The text field and selector row are left out of the layout while GIF is the selected
		// type.
		if (msgCmpIntrDataFields.keyBoardType != KeyboardSelector.GIF) {

			ComposerContentContainer(
				sendTyping = sendTyping,
				chatDisabled = chatDisabled,
				attachments = attachments,
				onFocusChanged = onFocusChanged,
				sendMessage = sendMessage,
				composerDataSet = msgCmpIntrDataFields
			)
		}
		// This when block runs during composition. PICTURE, AUDIO and GIF reset the type to NONE,
		// so their side effects run once. EMOJI stays selected, so its branch runs again on every
		// recomposition while it is chosen.
		when (msgCmpIntrDataFields.keyBoardType) {
			KeyboardSelector.PICTURE -> {
				showBottomSheet.invoke()
				// A non-null result is the text with the trailing mention removed, and it is
				// pushed back to the view model's compose text.
				msgCmpIntrDataFields.mentionHandler.removeMentionFromLastIndex()?.let {
					msgCmpIntrDataFields.viewModel.setComposeText(it)
				}
				msgCmpIntrDataFields.onKeyboardTypeChanged.invoke(KeyboardSelector.NONE)
				focusManager.clearFocus(force = false)
				msgCmpIntrDataFields.mentionHandler.hideMentionPopup()
			}

			KeyboardSelector.EMOJI -> {

				// Requests focus so the text field stays focused while emoji are picked.
				msgCmpIntrDataFields.focusRequester.requestFocus()
				msgCmpIntrDataFields.mentionHandler.removeMentionFromLastIndex()?.let {
					msgCmpIntrDataFields.viewModel.setComposeText(it)
				}
				msgCmpIntrDataFields.mentionHandler.hideMentionPopup()

			}

			KeyboardSelector.AUDIO -> {
				msgCmpIntrDataFields.focusRequester.requestFocus()
				msgCmpIntrDataFields.onKeyboardTypeChanged.invoke(KeyboardSelector.NONE)
				focusManager.clearFocus(force = false)
				msgCmpIntrDataFields.mentionHandler.hideMentionPopup()
			}

			KeyboardSelector.GIF -> {
				// Launches the GIF picker, then returns to NONE so the launch is not repeated on
				// the next composition.
				giphyLauncherResult.launch()
				msgCmpIntrDataFields.onKeyboardTypeChanged.invoke(KeyboardSelector.NONE)
			}

			else -> {

			}
		}
	}
	if (downloadState.value) {
		// Dismissing the progress bar only clears the flag; it does not stop the download.
		val onDismiss = remember(downloadState) {
			{
				downloadState.value = false
			}
		}
		ProgressBar(onDismiss = onDismiss)
	}


	// Touching the recipient editor while the emoji keyboard is open drops the type back to NONE.
	if (isRecipientEditorTouched && msgCmpIntrDataFields.keyBoardType == KeyboardSelector.EMOJI) {
		msgCmpIntrDataFields.onKeyboardTypeChanged.invoke(KeyboardSelector.NONE)
	}
}

/**
 * MessageComposerLayout passes neither showMentionPopUp nor onMentionSelected, so the empty
 * default lambdas are used. On this path the popup slot draws nothing and selecting a mention does
 * nothing.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun ComposerContentContainer(
	sendTyping: (String) -> Unit = {},
	chatDisabled: Boolean = false,
	attachments: MutableList<AttachmentData>,
	onFocusChanged:(Boolean) -> Unit = {},
	sendMessage: (text: String) -> Unit,
	composerDataSet: ComposerDataState,
	onMentionSelected: (mentionHandler: MentionTextHandler<MentionOption>, mention: MentionOption) -> Unit = { mentionHandler, mention -> },
	showMentionPopUp: @Composable (
		List<MentionOption>,
		hideMentionPopup: () -> Unit,
		onMemberSelected: (mention: MentionOption) -> Unit
	) -> Unit = { mentionOptions, onHidePopup, onMemberSelected -> })
{

	val keyboardController = LocalSoftwareKeyboardController.current
	val coroutineScope = rememberCoroutineScope()
	// Collects the emoji lists and copies them onto composerDataSet so that emoji-aware delete in
	// the selector row can read them.
	val emojiList =
		composerDataSet.emojiViewModel.variantEmojiList.collectAsState()
	val stringToEmojiMap =
		composerDataSet.emojiViewModel.keyEmojiMap
			.collectAsState()
	composerDataSet.variantEmojiList = emojiList.value
	composerDataSet.keyEmojiMap = stringToEmojiMap.value

	ComposerContent(
		textState = composerDataSet.userInputText,
		chatDisabled = chatDisabled,
		focusRequester = composerDataSet.focusRequester,
		onTextChanged = { updatedText ->
			composerDataSet.mentionHandler.handleTextFieldValueChanged(newTextFieldValue = updatedText)
			sendTyping(updatedText.text)
		},
		onFocusedChanged = onFocusChanged,
		onComposerTouched = {
			if (composerDataSet.keyBoardType == KeyboardSelector.EMOJI) {
				// Runs in the composition's coroutine scope, so it is cancelled if this composable
				// leaves the composition.
				coroutineScope.launch {
					hideKeyboardAfterCoolDown(composerDataSet, keyboardController)
				}
			}
		},
		showMentionPopUp = {
			if (composerDataSet.shouldShowMentionUi) {
				showMentionPopUp(
					composerDataSet.mentionHandler.mentionOptions,
					composerDataSet.mentionHandler::hideMentionPopup,
					{ selectedMember: MentionOption ->
						onMentionSelected.invoke(
							composerDataSet.mentionHandler,
							selectedMember
						)
					}
				)
			}
		},
		visualTransformation = composerDataSet.mentionHandler.mentionTransformation
	)
	// Picking a keyboard updates the type and also sends an analytics event for it.
	KeyboardSelectorRowLayout(
		context = LocalContext.current,
		chatDisabled = chatDisabled,
		sendTyping = sendTyping,
		attachments = attachments,
		sendMessage = sendMessage,
		msgCmpIntrDataFields = composerDataSet,
		onKeyBoardChanged = { keyBoardType ->
			VZMLogger.debug("keyBoardType: $keyBoardType onKeyBoardChanged ${composerDataSet.hashCode()}")
			composerDataSet.onKeyboardTypeChanged.invoke(keyBoardType)
			AnalyticsUtils.sendAnalyticsEvent(keyBoardType, composerDataSet.viewModel, composerDataSet.channelType)
		},
		onRecordingComplete = {
			composerDataSet.onKeyboardTypeChanged.invoke(KeyboardSelector.NONE)
			attachments.clear()
			composerDataSet.updateHideAttachmentPreview.invoke(false)
		}
	)
}


@Composable
private fun KeyboardSelectorRowLayout(
	context: Context,
	chatDisabled: Boolean = false,
	sendTyping: (String) -> Unit = {},
	attachments: MutableList<AttachmentData>,
	sendMessage: (String) -> Unit = {},
	msgCmpIntrDataFields: ComposerDataState,
	onKeyBoardChanged: (KeyboardSelector) -> Unit = {},
	onRecordingComplete: () -> Unit = {},

	) {
	// Features are read from LocalChatMessageViewModel, not from the view model held in
	// composerDataSet.
	val features = LocalChatMessageViewModel.current.features.collectAsState()
	KeyboardSelectorRow(
		keyBoardType = msgCmpIntrDataFields.keyBoardType,
		onTextAdded = { text ->
			val textFieldValue = msgCmpIntrDataFields.userInputText.addText(
				newString = text
			)
			msgCmpIntrDataFields.mentionHandler.handleTextFieldValueChanged(newTextFieldValue = textFieldValue)
			if (msgCmpIntrDataFields.keyBoardType == KeyboardSelector.DM) {
				msgCmpIntrDataFields.onKeyboardTypeChanged.invoke(KeyboardSelector.NONE)
				msgCmpIntrDataFields.focusRequester.requestFocus()
			}
			sendTyping(textFieldValue.text)
		},
		onDeletePressed = {
			if (msgCmpIntrDataFields.userInputText.text.isNotEmpty()) {
				val textFieldValue = msgCmpIntrDataFields.userInputText.delete(
					variantEmojiList = msgCmpIntrDataFields.variantEmojiList,
					keyEmojiMap = msgCmpIntrDataFields.keyEmojiMap
				)
				msgCmpIntrDataFields.mentionHandler.handleTextFieldValueChanged(newTextFieldValue = textFieldValue)
			}
		},
		onSendButtonClick = {
			msgCmpIntrDataFields.emojiViewModel.scanTextAndAddEmojisToRecent(msgCmpIntrDataFields.userInputText.text.trim())
			sendMessage.invoke(msgCmpIntrDataFields.mentionHandler.prepareMessage().trim())
			msgCmpIntrDataFields.mentionHandler.handleTextFieldValueChanged(newTextFieldValue = TextFieldValue())
			msgCmpIntrDataFields.updateHideAttachmentPreview.invoke(false)
		},
		features = features.value,
		chatDisabled = chatDisabled,
		onRecordingStarted = {
			msgCmpIntrDataFields.updateHideAttachmentPreview.invoke(true)
		},
		enableSendButton = (msgCmpIntrDataFields.userInputText.text.trim()
			.isNotEmpty() || attachments.isNotEmpty()),
		onRecordingAvailable = { uri ->

			if (VZMLogger.IS_DEBUG_ENABLED) {
				VZMLogger.debug("MessageComposer audio uri:$uri")
			}
			if (uri != null) {
				val attachmentData =
					msgCmpIntrDataFields.viewModel.getAttachmentData(
						uri = uri,
						context
					)
				attachments.add(attachmentData)
				if (VZMLogger.IS_DEBUG_ENABLED) {
					VZMLogger.debug("MessageComposer ", "attachmentData $attachmentData")
				}
			}
		},
		onKeyBoardTypeChanged = onKeyBoardChanged,
		dismissRecordingView = onRecordingComplete
	)
}

/**
 * Replaces the selected range with newString and puts the caret right after it. For example,
 * "hello" with selection 1..3 and "XY" gives "hXYlo" with the caret at 3.
 */
private fun TextFieldValue.addText(
	newString: String
): TextFieldValue {
	val newText =
		text.replaceRange(
			startIndex = selection.min,
			endIndex = selection.max,
			newString
		)

	return copy(
		text = newText,
		selection = TextRange(
			(selection.min + newString.length)
		)
	)
}

private fun TextFieldValue.delete(
	variantEmojiList: List<String>,
	keyEmojiMap: Map<String, String>
): TextFieldValue {
	var startIndex: Int
	var newString: String
	val str = text
	val selection = this.selection
	// A caret collapsed at index 0 has nothing before it to delete, so the value is returned
	// unchanged.
	if (selection.start <= 0 && selection.start == selection.end) {
		return this
	}

	if (VZMLogger.IS_DEBUG_ENABLED)
		VZMLogger.d(
			"MessageComposer ",
			"delete str: $str length: ${str.length} selection.start: ${selection.start} selection.end: ${selection.end}"
		)
	var isEmojiFound = false

	// A non-empty selection is removed, and the caret moves to its start.
	if (selection.start != selection.end) {
		newString = text.substring(0, selection.min) +
			text.substring(selection.max, str.length)
		startIndex = selection.min

	} else {
		// The search window covers at most the 12 characters before the cursor. A cursor at 5
		// starts the search at 0; a cursor at 20 starts it at 8.
		var startCursorIndex = if (selection.start > 12) selection.start - 12 else 0
		val cursorIndex = selection.start

		// The candidates are the emoji from keyEmojiMap's values and from the variant list.
		val mEmojiList: MutableList<String> = ArrayList()
		mEmojiList.addAll(keyEmojiMap.values.toList())
		mEmojiList.addAll(variantEmojiList)

		// Scan backwards up to 12 characters for the longest emoji ending at the cursor
		while (startCursorIndex <= cursorIndex - 1 && !isEmojiFound) {
			val substring = str.substring(startCursorIndex, cursorIndex)
			if (mEmojiList.contains(substring)) {
				isEmojiFound = true
			}
			startCursorIndex++
		}
		// The loop goes one step past the match, so subtracting 1 gives the emoji's start index.
		// With no match the loop ends at cursorIndex, so one character is deleted. Example: "abc"
		// with the cursor at 3 matches nothing, startIndex is 2 and the result is "ab". Example:
		// "ab" followed by a two-char emoji, with the cursor at 4, matches at index 2, so
		// startIndex is 2 and the result is "ab".
		startIndex = startCursorIndex - 1
		// Text after the cursor is kept when the cursor is not at the end.
		newString = if (cursorIndex < str.length) {
			text.substring(0, startIndex) +
				text.substring(cursorIndex, str.length)
		} else {
			text.substring(0, startIndex)
		}

		if (VZMLogger.IS_DEBUG_ENABLED)
			VZMLogger.d(
				"MessageComposer ",
				"delete startIndex: $startIndex newString:$newString"
			)
	}
	return copy(
		text = newString,
		selection = TextRange(startIndex)
	)
}

/**
 * True only for a collapsed caret at the end of the text. For "hi" that means a selection of 2..2.
 */
private fun TextFieldValue.isCursorAtTheEnd(): Boolean {

	val length = text.length
	val start = selection.start
	val end = selection.end

	return length == start && length == end
}
