/*
 * Shows a dialog with the details of one chat message: sender, send or receive time, type, local
 * and server IDs, chat details, status and recipients. The recipient list loads asynchronously. A
 * LaunchedEffect keyed on the message id clears a snapshot list and refills it from the view model
 * on the IO dispatcher. Whether that list is empty decides between a progress bar and the
 * recipient rows. Tapping any detail row from sender through status copies that row's bare value
 * to the clipboard and shows a toast, and getMessageType turns the numeric type into the label
 * used by the Type row.
 */
package com.pelvatix.messaging.ui.components

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.contact.ContactListItem
import com.pelvatix.messaging.ui.messages.v2.ChatMessagesViewModel
import com.pelvatix.messaging.ui.provider.ContactProvider
import com.pelvatix.messaging.ui.provider.LocalContactProvider
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.util.Divider
import com.pelvatix.messaging.ui.util.ProgressBar
import com.pelvatix.messaging.ui.util.getFormattedDateString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.compose.koinInject
import org.koin.androidx.compose.koinViewModel

/**
 * The dialog never closes itself, because onDismiss is only handed to Dialog as its dismiss
 * request, so the caller must stop showing it there. The provider and model default to Koin
 * lookups when the caller passes none.
 */
@Composable
fun MessageInfoDialog(
    modifier: Modifier = Modifier,
    chatMessage: ChatMessage,
    messageServerId: String,
    chatServerId: String,
    shape :Shape= VZMClassicTheme.shapes.cardShape,
    elevation: Dp = 8.dp,
    provider: ContactProvider = koinInject(),
    model: ChatMessagesViewModel = koinViewModel<ChatMessagesViewModel>(),
    onDismiss: () -> Unit
) {
    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current
    // The snapshot list makes every clear or addAll trigger recomposition, and remember keeps it
    // across recompositions. It has no key, so the effect below is what resets it for a new
    // message.
    val contactList = remember { mutableStateListOf<IContact>() }
    val coroutineScope = rememberCoroutineScope()
    // Keying on chatMessage.id rather than the whole message restarts the load only when a
    // different message is shown. Restarting cancels any lookup still running for the previous id.
    LaunchedEffect(key1 = chatMessage.id) {
        VZMLogger.debug("msg.info :   1 ")
        // The child coroutine belongs to the effect's scope, so leaving composition or changing
        // the id cancels it before it can write stale contacts.
        launch {
            // Clearing happens before the suspended lookup, so the old recipients vanish at once
            // and the progress bar shows while the new ones load. If the lookup returns an empty
            // list, the list stays empty and the progress bar remains.
            contactList.clear()
            // The lookup runs on Dispatchers.IO, and withContext returns its result to the
            // effect's context, so addAll mutates the state list back on the composition side.
            contactList.addAll(withContext(Dispatchers.IO) { model.getToContactFromMsgId(chatMessage.id) })
        }
    }
    // Every composable inside, including the contact rows, reads LocalContactProvider as the
    // provider passed in or injected above.
    CompositionLocalProvider(LocalContactProvider provides provider) {
        Dialog(onDismissRequest = onDismiss) {
            // The caller's modifier, shape and elevation apply to this card. The same modifier is
            // also reused for the recipient LazyColumn.
            Card(
                modifier = modifier,
                shape = shape,
                elevation = elevation)
            {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.Top

                ) {
                    Text(
                        text = stringResource(id = R.string.vzm_title_message_info),
                        modifier = Modifier
                            .fillMaxWidth(), // center horizontally
                        color = MaterialTheme.colors.onSurface,
                        textAlign = TextAlign.Center,
                        style = VZMCustomTypography.appbarTitleMedium
                    )
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 10.dp, bottom = 10.dp)
                            .height(0.5.dp)
                            .background(Color.LightGray)
                    )
                    // Only the sender name is copied, without the "From : " label.
                    Text(
                        text = "From : ${chatMessage.sender.name}",
                        modifier = Modifier.clickable {
                            clipboardManager.setText(AnnotatedString(chatMessage.sender.name))
                            Toast.makeText(context, context.getString(R.string.vzm_msg_text_copy), Toast.LENGTH_LONG).show()
                        },
                        color = MaterialTheme.colors.onSurface,
                        style = VZMCustomTypography.msgTitle
                    )
                    // An inbound message reads "Received" and an outbound one reads "Sent". The
                    // row displays the formatted date but copies chatMessage.time.toString(), the
                    // unformatted value.
                    Text(
                        text = "${if (chatMessage.inbound) "Received" else "Sent"} at: ${getFormattedDateString(chatMessage.time)}",
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .clickable {
                                clipboardManager.setText(AnnotatedString(chatMessage.time.toString()))
                                Toast.makeText(context, context.getString(R.string.vzm_msg_text_copy), Toast.LENGTH_LONG).show()
                            },
                        color = MaterialTheme.colors.onSurface,
                        style = VZMCustomTypography.msgTitle
                    )
                    // The display and the copied text both come from getMessageType. For example,
                    // a type value of 2 shows "Type: MmsMessage" and copies "MmsMessage".
                    Text(
                        text = "Type: ${getMessageType(chatMessage.type.value)}" ,
                        modifier = Modifier.padding(top = 10.dp).clickable {
                            clipboardManager.setText(AnnotatedString(getMessageType(chatMessage.type.value)))
                            Toast.makeText(context, context.getString(R.string.vzm_msg_text_copy), Toast.LENGTH_LONG).show()
                        },
                        color = MaterialTheme.colors.onSurface,
                        style = VZMCustomTypography.msgTitle)
                    // This row shows the local message id, while the MID row below shows the
                    // server id supplied by the caller.
                    Text(
                        text = "Message Id: ${chatMessage.id}" ,
                        modifier = Modifier.padding(top = 10.dp).clickable {
                            clipboardManager.setText(AnnotatedString(chatMessage.id.toString()))
                            Toast.makeText(context, context.getString(R.string.vzm_msg_text_copy), Toast.LENGTH_LONG).show()
                        },
                        color = MaterialTheme.colors.onSurface,
                        style = VZMCustomTypography.msgTitle
                    )
                    Text(
                        text = "MID: $messageServerId" ,
                        modifier = Modifier.padding(top = 10.dp).clickable {
                            clipboardManager.setText(AnnotatedString(messageServerId))
                            Toast.makeText(context, context.getString(R.string.vzm_msg_text_copy), Toast.LENGTH_LONG).show()
                        },
                        color = MaterialTheme.colors.onSurface,
                        style = VZMCustomTypography.msgTitle)
                    // This row shows the local chat id, and the GroupID row shows the server-side
                    // chatServerId passed in.
                    Text(
                        text = "Chat Id: ${chatMessage.chat.id}",
                        modifier = Modifier.padding(top = 10.dp).clickable {
                            clipboardManager.setText(AnnotatedString(chatMessage.chat.id.toString()))
                            Toast.makeText(context, context.getString(R.string.vzm_msg_text_copy), Toast.LENGTH_LONG).show()
                        },
                        color = MaterialTheme.colors.onSurface,
                        style = VZMCustomTypography.msgTitle
                    )
                    Text(
                        text = "GroupID: $chatServerId",
                        modifier = Modifier.padding(top = 10.dp).clickable {
                            clipboardManager.setText(AnnotatedString(chatServerId))
                            Toast.makeText(context, context.getString(R.string.vzm_msg_text_copy), Toast.LENGTH_LONG).show()
                        },
                        color = MaterialTheme.colors.onSurface,
                        style = VZMCustomTypography.msgTitle
                    )
                    // Enum names such as the chat type and status are shown and copied exactly as
                    // declared.
                    Text(
                        text = "Chat Type: ${chatMessage.chat.type.name}",
                        modifier = Modifier.padding(top = 10.dp).clickable {
                            clipboardManager.setText(AnnotatedString(chatMessage.chat.type.name))
                            Toast.makeText(context, context.getString(R.string.vzm_msg_text_copy), Toast.LENGTH_LONG).show()
                        },
                        color = MaterialTheme.colors.onSurface,
                        style = VZMCustomTypography.msgTitle
                    )
                    Text(
                        text = "Status: ${chatMessage.status.name}",
                        modifier = Modifier.padding(top = 10.dp).clickable {
                            clipboardManager.setText(AnnotatedString(chatMessage.status.name))
                            Toast.makeText(context, context.getString(R.string.vzm_msg_text_copy), Toast.LENGTH_LONG).show()
                        },
                        color = MaterialTheme.colors.onSurface,
                        style = VZMCustomTypography.msgTitle
                    )
                    // An empty list stands for both "still loading" and "no recipients", so both
                    // cases show the progress bar.
                    if (contactList.isNotEmpty()) {
                        Text(
                            text = "Sent To:",
                            modifier = Modifier.padding(top = 10.dp),
                            color = MaterialTheme.colors.onSurface,
                            style = VZMCustomTypography.msgTitle
                        )
                        LazyColumn(modifier =modifier) {
                            items(contactList) { contact ->
                                if (contact != chatMessage.sender) {
                                    // The rows are display-only: nothing is selected, selection is
                                    // hidden and the click handler does nothing.
                                    ContactListItem(user = contact, selectedItems = emptyList(), showSelection = false) { }
                                }
                            }
                        }
                    }else{
                     ProgressBar()
                    }
                }
            }
        }
    }
}

// Maps a numeric message type value to its display name.
internal fun getMessageType(msgType: Int): String {
    // Only the values 1 through 6 have names. Any other value, such as 0, 7 or a negative number,
    // maps to "UNKNOWN".
    return when (msgType) {
        1 -> "SmsMessage"
        2 -> "MmsMessage"
        3 -> "TextMessage"
        4 -> "MediaMessage"
        5 -> "EventMessage"
        6 -> "ReplyMessage"
        else -> "UNKNOWN"
    }
}
