/*
 * Describes one search result whose kind is given by searchType; every other field is optional and
 * defaults to null when not set.
 */
package com.pelvatix.messaging.sdk.repo

import android.net.Uri
import com.pelvatix.messaging.sdk.api.contact.IContact

data class ChannelSearch(
    val searchType: SearchItemType,
    val chatId: Long? = null,
    val name: String? = null,
    val memberList: List<IContact>? = null,
    val avatarUri: Uri? = null,
    val contact: IContact? = null
)
