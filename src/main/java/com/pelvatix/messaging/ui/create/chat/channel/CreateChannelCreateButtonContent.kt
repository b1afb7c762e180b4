/*
 * Renders an uppercase create action for a row slot that checks the channel form and, if it
 * passes, starts channel creation. On tap it checks the trimmed name first, then the participant
 * list, and shows a long toast for the first check that fails. Otherwise it sets the shared
 * isLoading state and calls createChannel with the trimmed name and description, the privacy flag
 * and the optional avatar. The completion callback clears isLoading and opens the chat for a
 * positive id. The form fields are MutableState objects owned by the caller, so each tap reads
 * their current values.
 */
package com.pelvatix.messaging.ui.create.chat.channel

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.create.chat.CreateChatScreenViewModel
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

/**
 * The MutableState fields are references shared with the screen, so reads at tap time see the
 * latest typed values, and the write to isLoading reaches every reader of that same state.
 */
internal class CreateChannelCreateButtonContent(
    private val selectedContacts: List<IContact>,
    private val name: MutableState<TextFieldValue>,
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val viewModel: CreateChatScreenViewModel,
    private val channelAvatar: Uri?,
    private val isLoading: MutableState<Boolean>,
    private val description: MutableState<TextFieldValue>,
    private val isPrivate: MutableState<Boolean>,
    private val showChatMessage: (chatId: Long) -> Unit,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // This is resolved once per composition. Only the displayed text is uppercased, with
        // Locale.ROOT so locale-specific case rules do not apply, while the click label and the
        // content description keep the resource's own casing.
        val vzmCreate = stringResource(id = R.string.vzm_create)

        Text(text = vzmCreate.uppercase(Locale.ROOT),
            modifier =
            Modifier
                .padding(
                    start = 0.dp,
                    top = 11.dp,
                    end = 16.dp,
                    bottom = 11.dp
                )
                // Dimmed until a name and at least one participant are set
                .alpha(if (name.value.text.isNotEmpty() && selectedContacts.isNotEmpty()) 1.0f else 0.3f)
                .clickable(
                    onClickLabel = vzmCreate,
                    onClick = {
                        when {
                            // Because the name is checked first, a form with neither a name nor
                            // participants shows only the name toast. Trimming means a name such
                            // as "   " counts as empty here.
                            name.value.text.trim().isEmpty() -> {
                                Toast.makeText(
                                    context,
                                    context.getText(
                                        R.string.vzm_error_msg_enter_channel_name
                                    ),
                                    Toast.LENGTH_LONG
                                ).show()
                            }

                            // This is reached only when the trimmed name is non-empty, so this
                            // toast reports a missing participant list alone.
                            selectedContacts.isEmpty() -> {
                                Toast.makeText(
                                    context,
                                    context.getText(
                                        R.string.vzm_error_msg_add_participants_channel
                                    ),
                                    Toast.LENGTH_LONG
                                ).show()
                            }

                            else -> {
                                // Loading is set before createChannel is called, and it is cleared
                                // only inside the completion callback below.
                                isLoading.value = true
                                // The values are read at tap time: whitespace is trimmed from the
                                // name and description, the privacy flag is the current toggle
                                // value, and channelAvatar may be null.
                                createChannel(
                                    context,
                                    selectedContacts,
                                    coroutineScope,
                                    viewModel,
                                    name.value.text.trim(),
                                    isPrivate.value,
                                    description.value.text.trim(),
                                    channelAvatar
                                ) { chatId ->
                                    if (VZMLogger.IS_DEBUG_ENABLED) {
                                        VZMLogger.debug("createChannel() succeeded, Chat = $chatId")
                                    }
                                    // Loading is cleared before the id is checked, so the loading
                                    // state ends whether or not navigation follows.
                                    isLoading.value = false
                                    // Only a positive id opens the chat; for example, a chatId of
                                    // 0 or -1 leaves the user on this screen with loading already
                                    // cleared.
                                    if (chatId > 0) {
                                        showChatMessage(chatId)
                                    }
                                }
                            }
                        }

                    }
                )
                .semantics {
                    // The description uses the unmodified resource string rather than the
                    // uppercased text that is displayed.
                    contentDescription = vzmCreate
                },
            color = MaterialTheme.colors.primaryVariant,
            style = VZMCustomTypography.textBtnStyle,
        )
    }
}
