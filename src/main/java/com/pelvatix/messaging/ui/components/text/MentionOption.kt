/*
 * Mention candidate contract with a non-null name and a nullable subscriber ID and contact.
 */
package com.pelvatix.messaging.ui.components.text

import com.pelvatix.messaging.sdk.api.contact.IContact

interface MentionOption {

    val mentionName: String

    val subscriberId: String?

    val contact: IContact?
}
