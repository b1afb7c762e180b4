/*
 * Attachment menu entry for taking a photo. One string resource serves as both title and
 * description.
 */
package com.pelvatix.messaging.ui.model

import com.pelvatix.messaging.sdk.ui.R

class CameraMenu : AttachmentMenu(R.string.vzm_take_photo, R.string.vzm_take_photo,R.drawable.ic_camera_icon)
