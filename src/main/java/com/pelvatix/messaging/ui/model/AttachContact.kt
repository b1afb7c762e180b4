/*
 * Attachment menu entry for sharing a contact. One string resource serves as both title and
 * description.
 */
package com.pelvatix.messaging.ui.model

import com.pelvatix.messaging.sdk.ui.R

class AttachContact :
    AttachmentMenu(R.string.vzm_share_contact, R.string.vzm_share_contact, R.drawable.ic_contact_icon)
