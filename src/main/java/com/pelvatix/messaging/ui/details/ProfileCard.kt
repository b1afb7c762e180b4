/*
 * Renders a tappable contact row for the chat details screen: an avatar, the name (marked when the
 * contact is the user), an optional designation, a phone line and an optional email, followed by a
 * trailing arrow. The phone line comes from loadContactDetails. It shows the locally formatted
 * number immediately, then asks ChatDetailViewModel inside a produceState coroutine for an
 * extension to append. Tapping anywhere in the row passes the same recipient to onClick.
 */
package com.pelvatix.messaging.ui.details

import android.telephony.PhoneNumberUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.components.avatar.ProfileAvatar
import com.pelvatix.messaging.ui.themes.VZMCustomTypography

@Composable
fun ProfileCard(
    modifier: Modifier = Modifier,
    recipient: IContact,
    viewModel: ChatDetailViewModel,
    onClick: (contact: IContact) -> Unit,
) {

    // The clickable modifier sits on the whole Row, so the avatar, the text and the arrow share
    // one touch target.
    Row(
        modifier = modifier.clickable {
            onClick(recipient)
        },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        //Profile Avatar
        ProfileAvatar(
            modifier = Modifier
                .padding(start = 16.dp),
            data = recipient,
            description = stringResource(R.string.vzm_conversation_avatar)
        )
        //Content
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(start = 16.dp, top = 15.dp, bottom = 15.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            // When isMyself is true there are two spaces before "(Me)", one from the template and
            // one inside the literal, so "Ana" becomes "Ana  (Me)". Otherwise a trailing space
            // remains after the name.
            Text(
                text = "${recipient.name} ${if(recipient.isMyself) " (Me)" else ""}",
                maxLines = 1,
                style = VZMCustomTypography.placeHolderTitleSmall
            )
            ProvideTextStyle(
                value = VZMCustomTypography.profileSubTitle ,
            ) {
                // A null or empty designation skips this line, so the column shrinks to the
                // remaining lines.
                if ((recipient.designation != null && recipient.designation!!.isNotEmpty())) {
                    Text(
                        text = "${recipient.designation}",
                        maxLines = 1,
                    )
                }

                // Both strings are resolved here because stringResource needs composition, while
                // the produceState block runs in a coroutine.
                val contactNumber = loadContactDetails(
                    recipient = recipient,
                    viewModel = viewModel,
                    extensionResource = stringResource(R.string.vzm_contact_extension),
                    extensionResourceSlash = stringResource(R.string.vzm_contact_extension_slash)
                )

                // The value is empty only when the contact has neither a phone number nor an
                // extension.
                if (contactNumber.value.isNotEmpty()) {
                    Text(text = contactNumber.value, maxLines = 1)
                }

                // Only the email line ellipsizes; the other single-line texts use the default
                // overflow.
                if (recipient.email.isNotEmpty())
                    Text(
                        text = recipient.email,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

            }
        }

        Icon(
            imageVector = Icons.Default.KeyboardArrowRight,
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colors.onSurface,
            contentDescription = stringResource(id = R.string.vzm_right_arrow)
        )

        Spacer(modifier = Modifier.width(12.dp))
    }
}

/**
 * Builds the phone line as Compose State, first without and then with any extension the view model
 * returns.
 */
@Composable
fun loadContactDetails(
    recipient: IContact,
    viewModel: ChatDetailViewModel,
    extensionResource: String,
    extensionResourceSlash: String
): State<String> {
    var localContactNumber = ""
    // The number is formatted for the US region, and the raw phone is kept if formatting returns
    // null. The appended space separates the number from the slash text added later.
    if (recipient.phone != null && recipient.phone!!.isNotEmpty()) {
        localContactNumber =
            (PhoneNumberUtils.formatNumber(recipient.phone ?: "", "US") ?: recipient.phone!!) + " "
    }

    // Keying on recipient.id restarts the producer for a different contact. Until the lookup
    // finishes, readers see the formatted number.
    return produceState(
        initialValue = localContactNumber, key1 = recipient.id
    ) {
        val suffix = viewModel.getExtension(recipient.id)
        val contactNumber =
            if (suffix != null && suffix.isNotEmpty()) {
                // With no phone and suffix "12", the result is extensionResource plus " 12". With
                // phone text "N " it becomes "N " + extensionResourceSlash + " 12".
                if (localContactNumber.isEmpty()) {
                    "$extensionResource $suffix"
                } else {
                    "$localContactNumber$extensionResourceSlash $suffix"
                }
            } else {
                localContactNumber
            }

        // Assigning value triggers recomposition of the Text that reads it. With no suffix, the
        // value stays the same as the initial one.
        value = contactNumber
    }
}
