/*
 * Lets the user forward one message, loaded by id, to recipients they pick from a combined contact
 * and chat search. ForwardChatScreen loads the message through CreateChatScreenViewModel, owns the
 * list of selected recipients and sends the forward from the app bar. ForwardMessage shows the
 * "To" field above either a preview of the message or the search results. handleContactSelection
 * turns a picked search row into the new selection. The selection is a SnapshotStateList shared by
 * all three, so any change to it re-enables or disables the send button. After sending, the screen
 * opens the resulting chat, or the chat list when no chat id comes back.
 */
package com.pelvatix.messaging.ui.messages.v2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Send
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.paging.compose.collectAsLazyPagingItems
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.common.MessageType
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.repo.ChannelSearch
import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.contact.ContactsViewModel
import com.pelvatix.messaging.ui.create.chat.CreateChatScreenViewModel
import com.pelvatix.messaging.ui.create.chat.RecipientTextField
import com.pelvatix.messaging.ui.messages.header.MessagingAppBar
import com.pelvatix.messaging.ui.messages.list.ChatTextContent
import com.pelvatix.messaging.ui.messages.list.ChatTextItem
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.util.Divider
import com.pelvatix.messaging.ui.util.ProgressBar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Hosts the forward flow; nothing below the app bar is drawn until the view model's message state
 * becomes non-null.
 */
@Composable
fun ForwardChatScreen(modifier : Modifier = Modifier,
    msgId: Long, onBackPressed: () -> Unit,
    showChatMessage: (msgId: Long) -> Unit, showChats: () -> Unit,
    viewModel: CreateChatScreenViewModel = koinViewModel(),
    contactViewModel: ContactsViewModel = koinViewModel()
) {
    val scope = rememberCoroutineScope()
    // This is the only selection list; it is passed down by reference, so edits in ForwardMessage
    // and handleContactSelection are what the send button's enabled check sees.
    val selectedContacts = remember { mutableStateListOf<IContact>() }
    // 0 stands for "no chat to open" and sends navigation to the chat list.
    var selectedChatId by remember { mutableStateOf(0L) }
    if (VZMLogger.IS_DEBUG_ENABLED)
        VZMLogger.debug("msg.chat.forward: ForwardChatScreen msgId:$msgId")

    // Keyed on msgId, so the message is fetched again only when the id changes, not on every
    // recomposition.
    LaunchedEffect(msgId) {
        viewModel.getMessagesById(msgId)
    }
    // Set true while the forward coroutine runs; the ProgressBar callback can also reset it to
    // false.
    var isLoading by remember { mutableStateOf(false) }
    val message by viewModel.message.collectAsState()

    if (isLoading) {
        ProgressBar { isLoading = false }
    }

    Scaffold(modifier = modifier, topBar = {
        MessagingAppBar(title = stringResource(R.string.vzm_msg_context_menu_forward), navigationIcon = {
            IconButton(onClick = onBackPressed) {
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
        }) {
            // Forwards the loaded message to the selected recipients
            IconButton(
                enabled = selectedContacts.isNotEmpty(),
                onClick = {
                    val chatMessage = message ?: return@IconButton
                    isLoading = true
                    scope.launch {
                        // Only the first emission of the forward flow is used; a negative chatId
                        // is clamped, so -1 becomes 0 and the user lands on the chat list.
                        selectedChatId = viewModel.forwardMessage(0L, chatMessage, selectedContacts.toList()).first().chatId.coerceAtLeast(0L)
                        isLoading = false
                        // A positive id such as 42 opens that chat; 0 falls back to showChats.
                        if (selectedChatId != 0L) showChatMessage(selectedChatId) else showChats()
                    }
                }
            ) {
                Icon(Icons.Filled.Send, contentDescription = null)
            }
        }
    }, backgroundColor = MaterialTheme.colors.onPrimary) { padding ->
        Surface(
            modifier = Modifier
                .padding(padding)
        ) {
            VZMLogger.debug("msg.contact: ForwardChatScreen scope view recompose ")
            ForwardMessage(
                selectedContacts = selectedContacts,
                chatMessage = message ?: return@Surface,
                onContactSelection = { selectedItem ->
                    handleContactSelection(selectedItem, selectedContacts, {
                        // Search results are cleared once a row is chosen, so stale matches are
                        // not shown the next time the field gets focus.
                        contactViewModel.clearContactData()
                    })
                }
            )
        }
    }
}

/**
 * Lays out the recipient field and switches the area under it on focus: the message preview when
 * unfocused, the search list when focused.
 */
@Composable
internal fun ForwardMessage(
    selectedContacts: SnapshotStateList<IContact>,
    chatMessage: ChatMessage,
    onContactSelection: (ChannelSearch) -> Unit,
    contactViewModel: ContactsViewModel = koinViewModel(),
    onContactSearch: (String) -> Unit = {
        contactViewModel.searchContactAndChats(it, searchChat = true)
    }
) {
    // Paged contacts and chats from the same ContactsViewModel that onContactSearch feeds through
    // searchContactAndChats.
    val contactAndChannelList = contactViewModel.contactAndChannelSearchPager.collectAsLazyPagingItems()

    Column(modifier = Modifier
        .fillMaxHeight(), verticalArrangement = Arrangement.Top) {

        // Survives configuration changes; each edit both updates the field and starts a new
        // search.
        var textValue by rememberSaveable { mutableStateOf("") }
        val listState = rememberLazyListState()
        val focusManager = LocalFocusManager.current
        // Tracks the recipient field's focus and drives the preview or search branch below.
        var focusable by rememberSaveable { mutableStateOf(false) }

        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            Text(
                modifier = Modifier.padding(
                    start = VZMClassicTheme.dimens.common_padding,
                    top = VZMClassicTheme.dimens.common_padding
                ).align(Alignment.Top),
                text = stringResource(R.string.vzm_to_field),
                style = VZMCustomTypography.placeHolderSubTitleMedium
            )
            RecipientTextField(
                modifier = Modifier.fillMaxWidth(),
                value = textValue,
                hint = stringResource(R.string.vzm_forward_add_field_hint),
                2,
                onValueChange = { text ->
                    textValue = text
                    onContactSearch(text)
                },
                {},
                selectedItems = selectedContacts,
                emptyList(),
                onFocusChanged = { hasFocus -> focusable = hasFocus },
                onRemoveItem = {
                    selectedContacts.removeAll(it)
                }
            )
        }
         Divider(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(Color.LightGray)
        )

        // When the field is unfocused, the message being forwarded is shown as a preview.
        if (!focusable) {
            Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                ShowTextMessage(chatMessage = chatMessage)
            }
        } else {
            ContactAndChatSearchContent(
                modifier = Modifier.padding(
                    start = 16.dp, end = 12.dp
                ),
                contactList = contactAndChannelList,
                false,
                listState,
                selectedContacts = selectedContacts,
                onContactSelection = {
                    onContactSelection(it)
                    textValue = ""
                    focusManager.clearFocus()
                })
        }
    }
}

/**
 * Renders only MessageType.TextMessage; for any other type the box stays empty.
 */
@Composable
private fun BoxScope.ShowTextMessage(chatMessage: ChatMessage) {
    if (chatMessage.type == MessageType.TextMessage){
         ChatTextItem {
            ChatTextContent(
                modifier = Modifier,
                message = chatMessage,
                alignment = Alignment.CenterStart,
                style = SpanStyle(color = MaterialTheme.colors.primary, fontWeight = FontWeight.Bold)
            )
        }
    }
}

/**
 * Replaces the whole selection rather than appending: picking a contact leaves exactly that one
 * contact selected, while picking a chat with three members leaves those three selected. For a
 * contact row, contact must be non-null or the !! throws. For a chat row whose memberList is null,
 * the selection ends up empty. clearSearch runs in every case.
 */
internal fun handleContactSelection(
    selectedItem: ChannelSearch, selectedContacts: SnapshotStateList<IContact>, clearSearch: () -> Unit
) {
    val contactsToAdd = if (selectedItem.searchType.isContact()) {
        listOf(selectedItem.contact!!)
    } else {
        selectedItem.memberList
    }

    selectedContacts.clear()
    contactsToAdd?.let { selectedContacts.addAll(it) }
    clearSearch()
}
