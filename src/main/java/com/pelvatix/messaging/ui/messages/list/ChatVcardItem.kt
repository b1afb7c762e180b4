/*
 * Renders a chat message's contact-card attachment as a row with an avatar, then name, phone and
 * email lines, then a trailing arrow. The attachment's local file path is turned into a file Uri
 * for opening, and is also passed to loadVcardData. The state that function produces starts at
 * null and later holds the parsed VCard, which makes the row recompose. While the state is null,
 * the avatar title and text show the loading string; once parsed, they show the card's fields.
 * Taps reach onContactAvatarClick with the file Uri only after parsing has produced a card, and
 * the row's measured size goes to onSizeChanged after layout.
 */
package com.pelvatix.messaging.ui.messages.list

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.util.StorageWrapper
import com.pelvatix.messaging.sdk.repo.model.MessageAttachment
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.components.avatar.ContactAvatar
import com.pelvatix.messaging.ui.contact.VcardLoader
import com.pelvatix.messaging.ui.contact.getEmailId
import com.pelvatix.messaging.ui.contact.getTelephoneNumber
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import ezvcard.VCard
import org.koin.androidx.compose.get

@Composable
fun ChatVcardItem(
    modifier: Modifier,
    attachment: MessageAttachment,
    arrowTint: Color = Color.White,
    onContactAvatarClick: (String) -> Unit = {},
    onSizeChanged: (IntSize) -> Unit = {}
) {
    // If localImgUrl is null, both fileUri and vcardInfo stay null, so the row keeps showing the
    // loading placeholder and taps do nothing.
    val vcardLocalUrl = attachment.localImgUrl
    val context = LocalContext.current

    val fileUri = vcardLocalUrl?.let {
        StorageWrapper
            .getFileUriFromFilePath(
                it,
                context
            )
    }

    // loadVcardData is called only for a non-null path, and reading .value subscribes this
    // composable to the produced state, so the row recomposes when parsing finishes.
    val vcardInfo = vcardLocalUrl?.let { loadVcardData(it).value }
    if (VZMLogger.IS_DEBUG_ENABLED) {
        VZMLogger.debug("ui.msg.vcard.${attachment.id}: loading vcard $vcardInfo")
    }

    // The avatar's own callback, the avatar's clickable modifier and the text column all share
    // this handler. It does nothing until a card has been parsed, even when fileUri is already
    // known.
    val onOpenVcard = {
        vcardInfo?.let {
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("ui.msg.vcard.${attachment.id}: open vcard fileUri: $fileUri")
            }
            fileUri?.let { uri -> onContactAvatarClick(uri.toString()) }
        }
    }
    ConstraintLayout(
        modifier = modifier
            .onGloballyPositioned { coordinates ->
                onSizeChanged(coordinates.size)
            }
    ) {
        val (avatar, text, icon) = createRefs()
        ContactAvatar(
            modifier = Modifier
                .constrainAs(avatar) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)
                }
                .size(VZMClassicTheme.dimens.vcard_user_avatar_size)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    onOpenVcard()
                },
            uri = getAvatar(vcardInfo),
            title = getTitle(vcardInfo),
            description = stringResource(id = R.string.vzm_contact_avatar)
        ) {
            onOpenVcard()
        }
        Column(
            modifier = Modifier
                .constrainAs(text) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // The column sits between the avatar and the arrow with 8dp on each side.
                    // preferredWrapContent lets it size to its text but shrink to the space left,
                    // so a long name is ellipsized instead of running under the arrow.
                    start.linkTo(avatar.end, margin = 8.dp)
                    end.linkTo(icon.start, margin = 8.dp)
                    width = Dimension.preferredWrapContent
                }
                .clickable {
                    onOpenVcard()
                },
            verticalArrangement = Arrangement.Top,
        ) {
            if (vcardInfo == null) {
                Text(
                    text = stringResource(id = R.string.vzm_loading),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = VZMCustomTypography.placeHolderTitleSmall
                )
            } else {
                // The name line is left out when the card has no formatted name, and the phone and
                // email lines appear only when their lists are non-empty. A card with none of
                // these fields leaves the column empty.
                vcardInfo.formattedName?.let {
                    Text(
                        text = it.value,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = VZMCustomTypography.placeHolderTitleSmall
                    )
                }

                if (!vcardInfo.telephoneNumbers.isNullOrEmpty())
                    Text(
                        text = vcardInfo.getTelephoneNumber(),
                        textAlign = TextAlign.Start,
                        maxLines = 1,
                        style = VZMCustomTypography.attachmentPreviewTextLabel
                    )
                if (!vcardInfo.emails.isNullOrEmpty())
                    Text(
                        text = vcardInfo.getEmailId(),
                        textAlign = TextAlign.Start,
                        maxLines = 1,
                        style = VZMCustomTypography.attachmentPreviewTextLabel
                    )
            }
        }
        Icon(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = stringResource(id = R.string.vzm_vcard_chat),
            modifier = Modifier
                .constrainAs(icon) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                }
                .size(VZMClassicTheme.dimens.arrow_icon_size),
            tint = arrowTint
        )
    }
}

/**
 * Uses the URL of the card's first photo entry; a null card, a card without photos, or a first
 * photo without a URL yields Uri.EMPTY.
 */
private fun getAvatar(vcard: VCard?): Uri =
    vcard?.photos?.firstOrNull()?.url?.let { Uri.parse(it) } ?: Uri.EMPTY


/**
 * Falls back to the loading string both while the card is null and when the parsed card has no
 * formatted name.
 */
@Composable
private fun getTitle(card: VCard?) =
    card?.formattedName?.value as String? ?: stringResource(R.string.vzm_loading)


// Holds null until the vCard behind [url] has been parsed.
@Composable
fun loadVcardData(url: String, vcardLoader: VcardLoader = get()) =
    produceState<VCard?>(initialValue = null, url, vcardLoader) {
        // The producer restarts whenever url or vcardLoader changes, and its result replaces the
        // null initial value; if parseVcard returns null, the row keeps showing the loading
        // placeholder.
        value = vcardLoader.parseVcard(Uri.parse(url))
    }
