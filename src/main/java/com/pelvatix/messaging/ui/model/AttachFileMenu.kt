/*
 * Attachment menu entry for attaching a file. One string resource serves as both title and
 * description.
 */
package com.pelvatix.messaging.ui.model

import com.pelvatix.messaging.sdk.ui.R

class AttachFileMenu : AttachmentMenu(
    R.string.vzm_attach_file,
    R.string.vzm_attach_file,
    R.drawable.ic_file_icon
)
