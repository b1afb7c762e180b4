/*
 * Builds the screen for starting a direct chat: the user picks up to a small number of recipients
 * from a paged contact and channel search, or types them, then writes a first message.
 * CreateChatScreen owns the shared `selectedContacts` list and the `chatId` state. When the
 * message input has focus and recipients are chosen, CreateChatScreenContent looks up a
 * conversation and reports its id back through `onChatAvailable`, which makes CreateChatScreen
 * load or reset the message list. The body switches between that message list and the contact
 * search, while a modal bottom sheet offers attachment pickers. sendMessage creates the direct
 * chat and passes each result on to handleCreateChatResult.
 */
package com.pelvatix.messaging.ui.create.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.LazyPagingItems
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.model.FileInfo
import com.pelvatix.messaging.sdk.api.AnalyticsEvent
import com.pelvatix.messaging.sdk.api.AnalyticsKey
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.repo.ChannelSearch
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.components.composer.AttachmentBottomSheet
import com.pelvatix.messaging.ui.components.composer.v2.AttachmentData
import com.pelvatix.messaging.ui.components.composer.v2.MediaPlayerState
import com.pelvatix.messaging.ui.components.composer.v2.PlayingAudioItem
import com.pelvatix.messaging.ui.contact.ContactsViewModel
import com.pelvatix.messaging.ui.messages.ChatScreenUIState
import com.pelvatix.messaging.ui.messages.v2.ChatMessagesViewModel
import com.pelvatix.messaging.ui.messages.v2.LocalChatMessageViewModel
import com.pelvatix.messaging.ui.messages.v2.MessageList
import com.pelvatix.messaging.ui.model.AttachmentSelectorType
import com.pelvatix.messaging.ui.model.toAttachmentPicker
import com.pelvatix.messaging.ui.provider.ContactProvider
import com.pelvatix.messaging.ui.provider.LocalContactProvider
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.util.ProgressBar
import com.pelvatix.messaging.ui.util.Divider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel

/***
 * CreateChatScreen screen displays the option to either select a contact from
 * existing contacts list or enter recipient phone numbers / emails manually.
 */
const val MAX_RECIPIENT_SIZE = 5

/**
 * Entry point of the screen; it keeps `chatId` and `selectedContacts` at this level so both
 * launched effects and every child composable see the same state.
 */
@Composable
fun CreateChatScreen(
	modifier: Modifier = Modifier,
	contactId: String? = null,
	onBackPressed: () -> Unit,
	showChatMessage: (Long) -> Unit,
	onCreateChannel: () -> Unit,
	viewModel: CreateChatScreenViewModel = koinViewModel(),
	chatMessagesViewModel: ChatMessagesViewModel = koinViewModel(),
	contactViewModel: ContactsViewModel = koinViewModel(),
	contactProvider: ContactProvider = get(),
) {
	// Starts at 0, which the message-loading effect treats as no chat; the content later sets a
	// real id, or -1 when no conversation exists, and both 0 and -1 reset the message view model.
	val (chatId, updateChatId) = remember { mutableStateOf(0L) }
	// Single list of chosen recipients shared by the recipient field, the contact list and the
	// contactId loader; since it is a snapshot list, every add or remove recomposes its readers
	// and re-keys the conversation lookup effect that watches its size.
	val selectedContacts = remember { mutableStateListOf<IContact>() }
	val chatScreenState by chatMessagesViewModel.messagesUiState.collectAsState()

	if (VZMLogger.IS_DEBUG_ENABLED) {
		VZMLogger.debug("msg.chat.create: CreateChatScreen contactId:" + contactId)
	}
	//load contact from arguments
	LaunchedEffect(contactId) {
		// `contactId` must be a decimal number string because it is parsed with toLong before the
		// lookup.
		if (contactId != null) {
			// collectLatest hands each emitted contact to the selection handler, and a newer
			// emission cancels handling of the previous one; the effect restarts whenever
			// `contactId` changes.
			viewModel.getContactById(contactId.toLong()).collectLatest { contact ->
				ContactSelectionHandler(
					viewModel,
					selectedContacts,
					showChatMessage
				)(contact)
			}
		}
	}

	//load messages
	LaunchedEffect(chatId) {
		// Only positive ids are loaded; for example the initial 0 or the -1 reported when no
		// conversation is found both call reset, so an old conversation's messages are not left on
		// screen.
		if (chatId > 0) {
			chatMessagesViewModel.loadChatMessages(chatId)
		} else {
			chatMessagesViewModel.reset()
		}
	}

	// Exposes the three view models and the contact provider to descendants through composition
	// locals; `LocalContactViewModel` is private to this file, so only this screen supplies it.
	CompositionLocalProvider(
		LocalChatMessageViewModel provides chatMessagesViewModel,
		LocalContactViewModel provides contactViewModel,
		LocalContactProvider provides contactProvider,
	) {
		CreateChatScreenContent(
			modifier = modifier,
			chatId = chatId,
			selectedContacts = selectedContacts,
			chatScreenState = chatScreenState,
			onChatAvailable = updateChatId,
			navigateToChatScreen = showChatMessage,
			onBackPressed = onBackPressed,
			onCreateChannel = { ChannelCreateAction(onCreateChannel, viewModel)() },
			contactViewModel = contactViewModel,
			viewModel = viewModel
		)
	}
}

/**
 * Lays out the attachment bottom sheet around a Scaffold whose bottom bar is the composer and
 * whose body is either the conversation or the contact search, and it owns the state that those
 * parts share.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun CreateChatScreenContent(
	modifier: Modifier = Modifier,
	chatId: Long = 0L,
	selectedContacts: SnapshotStateList<IContact>,
	chatScreenState: ChatScreenUIState,
	onChatAvailable: (Long) -> Unit = {},
	navigateToChatScreen: (Long) -> Unit = {},
	onBackPressed: () -> Unit = {},
	onCreateChannel: () -> Unit = {},
	contactViewModel: ContactsViewModel = koinViewModel(),
	viewModel: CreateChatScreenViewModel = koinViewModel()
) {
	val context = LocalContext.current
	val bottomSheetState =
		rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
	val scope = rememberCoroutineScope()
	val attachments = remember { mutableStateListOf<AttachmentData>() }
	// Held as MutableState and passed whole to the composer, so the composer can turn loading on
	// and the ProgressBar below can turn it off.
	val isLoadingState = remember { mutableStateOf(false) }
	var isLoading by isLoadingState
	// Both focus flags use rememberSaveable, so they survive configuration changes; the recipient
	// flag chooses between messages and contacts, and the input flag triggers the conversation
	// lookup.
	val (recipientFieldHasFocus, onUpdateRecipientFocus) = rememberSaveable { mutableStateOf(false) }
	val (userInputFieldHasFocus, onUpdateUserInputFocus) = rememberSaveable { mutableStateOf(false) }
	val lazyContactItems = contactViewModel.contactAndChannelSearchPager.collectAsLazyPagingItems()
	// Passed as MutableState so the sheet's onSelect can write the chosen picker and the surface
	// content can read and react to it.
	val attachmentPickerState = rememberSaveable { mutableStateOf(AttachmentSelectorType.NONE) }
	var attachmentPicker by attachmentPickerState
	val isRecipientEditTextFieldTouchedState = rememberSaveable { mutableStateOf(false) }
	var isRecipientEditTextFieldTouched by isRecipientEditTextFieldTouchedState
	val features by viewModel.features.collectAsState()

	//Look for Conversations. if user has focus on msg compose & selected contacts>0,
	//then find existing conversation. if found, update id, else reset chatId (=-1)
	LaunchedEffect(userInputFieldHasFocus, selectedContacts.size) {
		if (userInputFieldHasFocus && selectedContacts.isNotEmpty()) {
			val externalConversation = viewModel.getOrCreateConversation(selectedContacts)
			if (externalConversation != null) {
				onChatAvailable(externalConversation.id)
			} else {
				onChatAvailable(-1)
			}
		}
	}
	// Runs only when the file-sharing flag changes value; it closes an open sheet if sharing is
	// switched off while the sheet is showing.
	LaunchedEffect(features.isFileSharingEnabled()) {
		if (bottomSheetState.isVisible && !features.isFileSharingEnabled()) {
			bottomSheetState.hide()
		}
	}

	if (isLoading) {
		ProgressBar {
			// The ProgressBar's callback clears the loading flag, which removes the bar on the
			// next recomposition.
			isLoading = false
		}
	}

	// Each sheet choice is mapped to an AttachmentSelectorType, stored in `attachmentPicker` for
	// the surface content, and reported through sendAnalyticsEvent.
	ModalBottomSheetLayout(
		sheetContent = {
			AttachmentBottomSheet(
				feature = features,
				onSelect = { menu ->
					val selectorType = menu.toAttachmentPicker()
					attachmentPicker = selectorType
					sendAnalyticsEvent(selectorType, viewModel)
				}
			)
		},
		sheetState = bottomSheetState,
		sheetShape = RoundedCornerShape(
			topStart = 16.dp,
			topEnd = 16.dp
		),
	) {
		//Bottom sheet is underchat message list
		Scaffold(
			modifier = modifier,
			topBar = {
				MessagingAppBarContent(onBackPressed)()
			},
			bottomBar = {
				ChatComposerContent(
					selectedContacts = selectedContacts,
					attachments = attachments,
					onUpdateUserInputFocus = onUpdateUserInputFocus,
					onUpdateRecipientFocus = onUpdateRecipientFocus,
					isRecipientEditTextFieldTouched = isRecipientEditTextFieldTouchedState,
					onChatAvailable = onChatAvailable,
					scope = scope,
					bottomSheetState = bottomSheetState,
					viewModel = viewModel,
					chatId = chatId,
					navigateToChatScreen = navigateToChatScreen,
					isLoading = isLoadingState,
					context = context
				)()
			},
			backgroundColor = MaterialTheme.colors.onPrimary,
			content = { innerPadding ->
				ChatScreenSurfaceContent(
					chatScreenState = chatScreenState,
					recipientFieldHasFocus = recipientFieldHasFocus,
					userInputFieldHasFocus = userInputFieldHasFocus,
					selectedContacts = selectedContacts,
					lazyContactItems = lazyContactItems,
					onCreateChannel = onCreateChannel,
					onBackPressed = onBackPressed,
					isRecipientEditTextFieldTouched = isRecipientEditTextFieldTouchedState,
					onUpdateRecipientFocus = onUpdateRecipientFocus,
					dirty = 0,
					contactViewModel = contactViewModel,
					attachmentPicker = attachmentPickerState,
					scope = scope,
					bottomSheetState = bottomSheetState,
					onUpdateUserInputFocus = onUpdateUserInputFocus,
					attachments = attachments,
					context = context
				)(innerPadding)
			})
	}
}


/**
 * `CreateChatMissingViewModel` is the default factory used when no provider above has supplied a
 * contact view model.
 */
private val LocalContactViewModel =
	compositionLocalOf(defaultFactory = CreateChatMissingViewModel)

/**
 * Recipient entry area: a "To" label with the chip-style recipient field, the over-limit alert, a
 * divider, and a list that shows either contacts or messages.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun CreateNewMessage(
	chatScreenState: ChatScreenUIState,
	recipientFieldFocus: Boolean = true,
	userInputFieldFocus: Boolean = false,
	selectedContacts: SnapshotStateList<IContact>,
	contactList: LazyPagingItems<ChannelSearch>? = null,
	onCreateChannel: () -> Unit,
	onContactSearch: (String) -> Unit,
	maximumParticipantAlert: @Composable (onMaximumParticipants: () -> Unit) -> Unit = { onMaximumParticipants ->
		MaxParticipantsDialog(onMaximumParticipants)
	},
	onBackPressed: () -> Unit = {},
	onTextfieldTouched: () -> Unit = {},
	onFocusChanged: (Boolean) -> Unit
) {
	val showMaximumParticipants by remember {
		mutableStateOf(false)
	}

	// The search text is saveable, so a typed query survives configuration changes, and every edit
	// is forwarded to `onContactSearch`.
	var textValue by rememberSaveable { mutableStateOf("") }
	val lazyListState = rememberLazyListState()
	val focusRequester by remember { mutableStateOf(FocusRequester()) }
	val focusManager: FocusManager = LocalFocusManager.current
	val localSoftwareKeyboardController = LocalSoftwareKeyboardController.current

	// Keyed on Unit, so focus is requested once, when this composable first enters composition,
	// which puts the cursor in the recipient field as the screen opens.
	LaunchedEffect(Unit) {
		focusRequester.requestFocus()
	}
	// Hide the keyboard while the list is scrolling.
	if (lazyListState.isScrollInProgress) {
		localSoftwareKeyboardController?.hide()
	}
	Column(
		modifier = Modifier
			.fillMaxHeight()
			.padding(horizontal = VZMClassicTheme.dimens.common_padding), verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		Row(
			verticalAlignment = Alignment.CenterVertically,
			horizontalArrangement = Arrangement.Center
		) {
			Text(
				modifier = Modifier
					.padding(top = VZMClassicTheme.dimens.common_padding)
					.align(Alignment.Top),
				text = stringResource(R.string.vzm_to_field),
				style = VZMCustomTypography.placeHolderSubTitleMedium
			)

			RecipientTextField(
				modifier = Modifier
					.fillMaxWidth()
					.focusRequester(focusRequester),
				value = textValue,
				maxLines = 2,
				onValueChange = {
					textValue = it
					onContactSearch(it)
				},
				onListFiltered = {},
				selectedItems = selectedContacts,
				searchableItems = emptyList(),
				onFocusChanged = onFocusChanged,
				onRemoveItem = {
					selectedContacts.removeAll(it)
				},
				onTextfieldTouched = onTextfieldTouched
			)
		}
		// The alert appears only once the list exceeds the limit; with 5 chosen, the list still
		// accepts a sixth (5 <= 5), and 6 > 5 then shows the dialog offering channel creation.
		if (selectedContacts.size > MAX_RECIPIENT_SIZE) {
			maximumParticipantAlert {
				onCreateChannel()
			}
		}

		Divider(
			Modifier
				.fillMaxWidth()
				.height(1.dp)
				.background(Color.LightGray)
		)
		ListContainer(
			chatScreenState,
			recipientFieldFocus,
			showMaximumParticipants,
			lazyListState,
			contactList,
			selectedContacts,
			{
				// Picking a contact clears the query here, which also resets the search results
				// through `onContactSearch`.
				textValue = it
				onContactSearch(it)
			},
			textValue.isNotEmpty(),
			onCreateChannel,
			onBackPressed
		) {
			val localKeyboardController = localSoftwareKeyboardController
			resetFocus(focusManager, focusRequester, localKeyboardController)

		}
	}
}


/**
 * Shows the conversation only when the recipient field is not focused and messages exist; in every
 * other case it shows the contact search list.
 */
@Composable
private fun ListContainer(
	chatScreenState: ChatScreenUIState,
	recipientFieldFocus: Boolean = true,
	isSwipe: Boolean = false,
	listState: LazyListState,
	contactList: LazyPagingItems<ChannelSearch>?,
	selectedContacts: SnapshotStateList<IContact>,
	onTextUpdate: (String) -> Unit = {},
	searchMode: Boolean,
	onCreateChannel: () -> Unit = {},
	onBackPressed: () -> Unit = {},
	resetFocus: () -> Unit = {}
) {

	var mediaItemPlayingState by remember {
		// Id -1 with STOPPED means no audio item is playing; the state is replaced on every player
		// change, so only one playing item is tracked at a time.
		mutableStateOf(PlayingAudioItem(-1L, MediaPlayerState.STOPPED))
	}
	Box(
		modifier = Modifier
	) {

		if (recipientFieldFocus.not() && chatScreenState is ChatScreenUIState.HasMessage) {
			MessageList(
				chatScreenState = chatScreenState,
				scrollState = rememberLazyListState(),
				onItemClick = {},
				onBackPressed = onBackPressed,
				onLongPress = {},
				mediaItemPlayingState = mediaItemPlayingState,
				onPlayerStateChange = { item ->
					mediaItemPlayingState = mediaItemPlayingState.copy(
						id = item.id,
						state = item.state
					)
					if (VZMLogger.IS_DEBUG_ENABLED) {
						VZMLogger.debug("ChatAudioItem , selectedMediaId: ${mediaItemPlayingState.id}")
					}
				},
				isSwipe = isSwipe
			)
		} else {
			ContactListScreen(
				listState,
				contactList,
				selectedContacts,
				{ onTextUpdate(it) },
				searchMode,
				onCreateChannel,
				resetFocus
			)
		}
	}
}

/**
 * Wraps the paged contact list and toggles recipients on tap, matching them by contact id rather
 * than by object identity.
 */
@Composable
private fun ContactListScreen(
	listState: LazyListState = rememberLazyListState(),
	contactList: LazyPagingItems<ChannelSearch>?,
	selectedContacts: SnapshotStateList<IContact>,
	onTextUpdate: (String) -> Unit,
	searchMode: Boolean,
	onCreateChannel: () -> Unit,
	resetFocus: () -> Unit = {}
) {
	NewPagerContactList(
		Modifier,
		listState,
		contactList,
		selectedContacts,
		onCreateChannelClicked = onCreateChannel,
		searchMode = searchMode
	) { selectedItem ->
		if (selectedItem.searchType.isContact()) {
			// A contact that is already selected is removed, so a second tap on the same contact
			// deselects it.
			if (selectedContacts.any { it.id == selectedItem.contact?.id }) {
				selectedContacts.remove(selectedContacts.first { it.id == selectedItem.contact?.id })
				resetFocus()
			} else if (selectedContacts.size <= MAX_RECIPIENT_SIZE) {
				// Items whose search type is a contact are expected to carry a non-null contact;
				// the query is cleared after adding so the full list returns.
				selectedContacts.add(selectedItem.contact!!)
				onTextUpdate("")
				resetFocus()
			}
		} else if (selectedItem.searchType.isDirectGroup()) {
			// Each group member is toggled on its own; for example, with {A} selected, tapping
			// group {A, B} removes A and adds B, leaving {B}.
			selectedItem.memberList?.forEach { contact ->
				if (selectedContacts.any { it.id == contact.id }) {
					selectedContacts.remove(selectedContacts.first { it.id == contact.id })
					resetFocus()
				} else if (selectedContacts.size <= MAX_RECIPIENT_SIZE) {
					selectedContacts.add(contact)
					onTextUpdate("")
					resetFocus()
				}
			}
		}
	}
}

/**
 * Builds an orange message with a bold, underlined link segment between two plain parts and hands
 * it to MaximumParticipantAlert, which calls `onClick` when the tagged segment is tapped.
 */
@Composable
internal fun MaxParticipantsDialog(
	onClick: () -> Unit
) {
	val createChannel = stringResource(id = R.string.vzm_create_a_channel)
	val textOrangeColor = VZMClassicTheme.colors.text_orange
	val messageStyle = buildAnnotatedString {
		withStyle(
			style = SpanStyle(
				color = textOrangeColor,
			)
		) {
			append(stringResource(id = R.string.vzm_msg_maximum_participants))
		}
		withStyle(
			style = SpanStyle(
				color = textOrangeColor,
				fontWeight = FontWeight.Bold,
				textDecoration = TextDecoration.Underline
			)
		) {
			// The tag and the annotation are both the link text itself; closing the enclosing
			// withStyle block also ends this annotation, so it covers only the link text.
			pushStringAnnotation(tag = createChannel, annotation = createChannel)
			append(createChannel)
		}
		withStyle(
			style = SpanStyle(
				color = textOrangeColor,
			)
		) {
			append(stringResource(id = R.string.vzm_msg_maximum_participants_instead))
		}
	}
	return MaximumParticipantAlert(
		text = messageStyle,
		tag = createChannel,
		onClickTag = { onClick() }
	)
}

/**
 * Clearing focus first drops focus from whichever field held it, then the recipient field is
 * refocused, and the keyboard is hidden last so the list stays visible.
 */
@OptIn(ExperimentalComposeUiApi::class)
private fun resetFocus(
	focusManager: FocusManager,
	focusRequester: FocusRequester,
	localSoftwareKeyboardController: SoftwareKeyboardController?
) {
	focusManager.clearFocus()
	focusRequester.requestFocus()
	localSoftwareKeyboardController?.hide()
}

/**
 * Always tags the event as a direct conversation and adds a FileType for file, gallery and GIF
 * picks; camera and video share one event, NONE sends SendFileClick with no file type, and audio
 * recording and location send nothing.
 */
internal fun sendAnalyticsEvent(
	attachmentSelectorType: AttachmentSelectorType,
	viewModel: CreateChatScreenViewModel
) {
	val data = HashMap<AnalyticsKey, Any>()
	data[AnalyticsKey.ConversationType] = "direct"
	when (attachmentSelectorType) {
		AttachmentSelectorType.VCARD -> viewModel.trackEvent(AnalyticsEvent.ContactShared, data)
		AttachmentSelectorType.FILE -> {
			data[AnalyticsKey.FileType] = "file"
			viewModel.trackEvent(AnalyticsEvent.SendFileClick, data)
		}

		AttachmentSelectorType.GALLERY -> {
			data[AnalyticsKey.FileType] = "media"
			viewModel.trackEvent(AnalyticsEvent.SendFileClick, data)
		}

		AttachmentSelectorType.GIF -> {
			data[AnalyticsKey.FileType] = "gif"
			viewModel.trackEvent(AnalyticsEvent.SendFileClick, data)
		}

		AttachmentSelectorType.CAMERA, AttachmentSelectorType.VIDEO_RECORD -> {
			viewModel.trackEvent(AnalyticsEvent.TakePhotoClicked, data)
		}

		AttachmentSelectorType.AUDIO_RECORD -> {
		}

		AttachmentSelectorType.NONE -> {
			viewModel.trackEvent(AnalyticsEvent.SendFileClick, data)
		}

		AttachmentSelectorType.LOCATION -> {
		}
	}
}

/**
 * Launches in the caller's scope, so leaving the composition cancels the request; each result from
 * createDirectChat, together with the text and attachments, goes to handleCreateChatResult, and a
 * newer result cancels handling of the previous one.
 */
internal fun sendMessage(
	contact: SnapshotStateList<IContact>,
	scope: CoroutineScope,
	viewModel: CreateChatScreenViewModel,
	text: String,
	attachments: List<FileInfo>,
	onRequestComplete: (id: Long) -> Unit
) {
	scope.launch {
		viewModel.createDirectChat(contact).collectLatest {
			handleCreateChatResult(
				it,
				onRequestComplete,
				contact,
				viewModel,
				text,
				attachments
			)
		}
	}
}
