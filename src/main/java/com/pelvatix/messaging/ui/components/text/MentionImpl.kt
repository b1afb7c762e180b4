/*
 * Data implementation of MentionOption where only mentionName is required and subscriberId and
 * contact default to null.
 */
package com.pelvatix.messaging.ui.components.text

import com.pelvatix.messaging.sdk.api.contact.IContact

data class MentionImpl(
    override val mentionName: String,
    override val subscriberId: String? = null,
    override val contact: IContact? = null
) :
    MentionOption
