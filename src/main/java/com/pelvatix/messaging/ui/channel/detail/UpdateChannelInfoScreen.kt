/*
 * Shows a screen for editing a channel's name, description and avatar, keeping each edit in
 * Compose state seeded from the given Chat. On every recomposition of the app bar actions,
 * isDataUpdated compares that state with the original channel, and the result dims the Done button
 * and decides whether Done fires. When it fires, updateChannelInfo receives a new value for each
 * field that differs and null for each field judged unchanged. The avatar is changed by setting
 * selectionType to GALLERY, which shows VzmImagePicker; the picked image is stored back into
 * imageUri. Cancel and the system back gesture both end in onBackPressed.
 */
package com.pelvatix.messaging.ui.channel.detail

import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import coil.size.Size
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.components.avatar.ImageAvatar
import com.pelvatix.messaging.ui.messages.header.MessagingAppBar
import com.pelvatix.messaging.ui.messages.v2.ImageSelectorType
import com.pelvatix.messaging.ui.messages.v2.VzmImagePicker
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.themes.VerizonColors
import com.pelvatix.messaging.ui.util.EditText
import com.pelvatix.messaging.ui.util.MediaUtils
import com.pelvatix.messaging.ui.util.rememberImagePainter
import java.util.Locale

@Composable
fun UpdateChannelInfoScreen(
    channel: Chat,
    onBackPressed: () -> Unit,
    updateChannelInfo: (String?, String?, Uri?) -> Unit
) {
    // The field starts from the trimmed channel name, or empty when it is null; with plain
    // remember the text survives recomposition but is rebuilt from channel if the composable
    // leaves composition.
    val channelName = remember { mutableStateOf(TextFieldValue(channel.name?.trim() ?: "")) }
    val channelDescription = remember {
        mutableStateOf(
            TextFieldValue(
                channel.description?.trim() ?: ""
            )
        )
    }

    // Holds the avatar as a String rather than a Uri, so it can be compared directly with
    // channel.avatar both here and in isDataUpdated; it stays equal to the original until a picked
    // image replaces it.
    val imageUri = remember {
        mutableStateOf(channel.avatar)
    }

    val context = LocalContext.current
    // Drives the picker below: NONE keeps it hidden, GALLERY opens it, and the picker's onSelect
    // resets it to NONE.
    val selectionType = rememberSaveable { mutableStateOf(ImageSelectorType.NONE) }
    // Recomputed inside the actions lambda on each recomposition, so it follows every keystroke
    // and picked image; it controls both the Done button's alpha and whether Done calls
    // updateChannelInfo.
    val isDataUpdated = rememberSaveable { mutableStateOf(false) }

    androidx.compose.material.Scaffold(
        topBar = {

            /*AppBar-Start*/
            MessagingAppBar(navigationIcon = {

                val cdCancelBtn = stringResource(R.string.vzm_desc_cancel_button)

                // Cancel button
                Text(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 11.dp, bottom = 11.dp)
                        .clickable(
                            onClick = { onBackPressed() },
                            onClickLabel = cdCancelBtn
                        )
                        .semantics { this.contentDescription = cdCancelBtn },
                    text = stringResource(R.string.vzn_cancel),
                    color = MaterialTheme.colors.primary,
                    style = VZMCustomTypography.textBtnStyle

                )

            },
                title = stringResource(R.string.vzm_edit_channel_info),
                actions = {
                    isDataUpdated.value = isDataUpdated(
                        channel,
                        channelName.value.text,
                        channelDescription.value.text,
                        imageUri.value
                    )

                    val cdDoneBtn = stringResource(R.string.vzm_desc_done_btn)

                    Text(stringResource(R.string.vzm_btn_done),

                        modifier = Modifier
                            .padding(start = 0.dp, top = 11.dp, end = 16.dp, bottom = 11.dp)
                            .alpha(
                                if (isDataUpdated.value) {
                                    // Full opacity signals that at least one field differs from
                                    // the channel.
                                    1f
                                } else {
                                    // Half opacity only dims the button; the clickable below stays
                                    // active, so the empty-name check still runs on tap.
                                    0.5f
                                }
                            )
                            .clickable(
                                onClick = {
                                    if (channelName.value.text.trim().isEmpty()) {
                                        // A blank or whitespace-only name is rejected with a toast
                                        // before any comparison, even when nothing else was
                                        // edited.
                                        Toast
                                            .makeText(
                                                context,
                                                context.getText(R.string.vzm_error_msg_enter_channel_name),
                                                Toast.LENGTH_LONG
                                            )
                                            .show()
                                    } else {
                                        // Compares the untrimmed text with the raw channel name: a
                                        // stored "Ops" with field "Ops" gives null, while a field
                                        // "Ops " gives "Ops".
                                        val nameUpdated: String? =
                                            if (channel.name == channelName.value.text) {
                                                null
                                            } else {
                                                channelName.value.text.trim()
                                            }

                                        // Both sides are trimmed and a null description counts as
                                        // empty, so a null original with an empty field gives
                                        // null, and "Hi" changed to "Hello " gives "Hello".
                                        val descUpdated: String? =
                                            if ((channel.description?.trim() ?: "") != channelDescription.value.text.trim()) {
                                               channelDescription.value.text.trim()
                                            } else {
                                                null
                                            }

                                        // A newly picked image string is parsed into a Uri; if
                                        // imageUri still equals channel.avatar, including both
                                        // being null, null is sent.
                                        val avatar: Uri? =
                                            if (channel.avatar != imageUri.value) {
                                                imageUri.value?.let { Uri.parse(it) }
                                            } else {
                                                null
                                            }
                                        // With no detected change, Done does nothing and gives no
                                        // feedback.
                                        if (isDataUpdated.value)
                                            updateChannelInfo(nameUpdated, descUpdated, avatar)
                                    }
                                },
                                onClickLabel = cdDoneBtn
                            )
                            .semantics { this.contentDescription = cdDoneBtn },
                        color = MaterialTheme.colors.primary,
                        style = VZMCustomTypography.textBtnStyle
                    )
                })
            /*AppBar-End*/
        },
    ) {
        // The Scaffold's inner padding keeps the list below the app bar.
        Surface(modifier = Modifier.padding(it),
            color = (VerizonColors.defaultLightColors().bg_channel_details)) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {

                item {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        val avatarSize = VZMClassicTheme.dimens.avatar_size_extra_large
                        // With a URI present, the image is loaded through rememberImagePainter at
                        // the avatar's pixel size, showing the channel placeholder while it loads;
                        // without one, the static placeholder drawable is shown.
                        val avatarImage =
                            imageUri.value?.let { uri ->
                                rememberImagePainter(
                                    data = uri,
                                    placeholder = painterResource(
                                        id = R.drawable.ic_group_avatar_channel
                                    ),
                                    size = with(MediaUtils) {
                                        // with(MediaUtils) puts the toPx conversion in scope, so
                                        // width and height both equal the extra-large avatar
                                        // dimension in pixels.
                                        Size(
                                            avatarSize.toPx,
                                            avatarSize.toPx
                                        )
                                    }
                                )
                            }
                                ?: painterResource(id = R.drawable.ic_group_avatar_channel)

                        // Tapping the avatar opens the gallery picker, the same as the edit button
                        // below.
                        ImageAvatar(
                            avatarImage,
                            description = stringResource(id = R.string.vzm_conversation_avatar),
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                                .padding(top = 24.dp),
                            size = avatarSize,
                            onClick = {
                                selectionType.value = ImageSelectorType.GALLERY
                            })

                        TextButton(onClick = { selectionType.value = ImageSelectorType.GALLERY }, modifier = Modifier.padding(top = 8.dp, bottom = 24.dp)) {
                            Text(
                                text = stringResource(id = R.string.vz_edit_picture_button),
                                style = VZMCustomTypography
                                    .textBtnStyle,
                                color = MaterialTheme.colors.primary
                            )
                        }
                    }
                }

                item {
                    EditText(
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 25.dp),
                        Modifier
                            .fillMaxWidth(),
                        value = channelName.value,
                        textFieldBg = MaterialTheme.colors.onPrimary,
                        labelText = stringResource(id = R.string.vzm_channel_name_required).uppercase(
                            Locale.getDefault()
                        ),
                        labelStyle = VZMCustomTypography.profileSubTitle,
                        textHint = stringResource(id = R.string.vzm_channel_name_required),
                        labelColor = MaterialTheme.colors.onSurface,
                        hintStyle = VZMCustomTypography.textFieldMedium,
                        textColor = MaterialTheme.colors.onSurface,
                        onValueChange = {
                            if(it.text.length <= 80) {
                                // An edit that would push the name past 80 characters is dropped
                                // whole, so pasting text that gives 81 characters leaves the field
                                // as it was.
                                channelName.value = it
                            }
                        })
                }

                item {
                    EditText(
                        Modifier
                            .fillMaxSize()
                            .padding(top = 25.dp),
                        Modifier
                            .fillMaxSize(),
                        value = channelDescription.value,
                        textFieldBg = MaterialTheme.colors.onPrimary,
                        labelText = stringResource(id = R.string.vzm_channel_description).uppercase(
                            Locale.getDefault()
                        ),
                        labelStyle = VZMCustomTypography.profileSubTitle,
                        textHint = stringResource(id = R.string.vzm_channel_description),
                        labelColor = MaterialTheme.colors.onSurface,
                        hintStyle = VZMCustomTypography.textFieldMedium,
                        textColor = MaterialTheme.colors.onSurface,
                        singleLine = false,
                        onValueChange = {
                            if(it.text.length <= 80) {
                                // The description has the same 80-character cap: a longer edit is
                                // ignored rather than cut short.
                                channelDescription.value = it
                            }
                        })
                }

            }
        }

        // The picker is composed inside the Scaffold content, and its state is read on each
        // recomposition, so setting GALLERY anywhere on the screen shows it.
        val imagePicker = selectionType.value
        VzmImagePicker(imagePicker, onSelect = {
            selectionType.value = ImageSelectorType.NONE
        }, onImagePicked = {
            if (it != null) {
                // A null result, such as a cancelled pick, keeps the current image; a picked Uri
                // is stored as a string to match the type of channel.avatar.
                imageUri.value = it.toString()
            }
        })
    }

    // System back takes the same path as Cancel and discards unsaved edits without asking; the
    // debug line is written only when debug logging is on.
    BackHandler(enabled = true) {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("chat.channel: BackHandler Messages screen")
        }
        onBackPressed()
    }
}

/**
 * Returns true as soon as any field differs and checks the fields in order: name, then
 * description, then avatar. Name and description are compared after trimming, so a field " Team "
 * matches a stored "Team"; a null description counts as empty; the avatar strings are compared
 * exactly.
 */
fun isDataUpdated(
    channel: Chat?,
    name: String,
    description: String,
    avatar: String?
): Boolean {
    return when {
        // For a null channel this branch is always true, because a null name never equals a
        // String; reaching the later branches therefore means channel is non-null, which lets them
        // use it without a safe call.
        channel?.name?.trim() != name.trim() -> true
        (channel.description?.trim() ?: "") != description.trim() -> true
        channel.avatar != avatar -> true
        else -> false
    }
}
