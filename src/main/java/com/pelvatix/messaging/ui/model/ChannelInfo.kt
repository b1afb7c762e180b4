/*
 * Channel details where only name is required. The defaults are id 0, an empty avatar, an empty
 * description and no participants.
 */
package com.pelvatix.messaging.ui.model

import com.pelvatix.messaging.sdk.api.contact.IContact

data class ChannelInfo(
    val id: Long = 0,
    val name: String,
    val avatar: String = "",
    val description:String = "",
    val participants: List<IContact> = listOf()
)
