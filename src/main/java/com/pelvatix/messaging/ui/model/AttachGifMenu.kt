/*
 * Attachment menu entry for sending a GIF. One string resource serves as both title and
 * description.
 */
package com.pelvatix.messaging.ui.model

import com.pelvatix.messaging.sdk.ui.R

class AttachGifMenu :
    AttachmentMenu(R.string.vzm_send_gif, R.string.vzm_send_gif, R.drawable.ic_gif_icon)
