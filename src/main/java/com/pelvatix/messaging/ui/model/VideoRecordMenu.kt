/*
 * Attachment menu entry for recording video, passing the same string resource for both text
 * arguments.
 */
package com.pelvatix.messaging.ui.model

import com.pelvatix.messaging.sdk.ui.R

class VideoRecordMenu : AttachmentMenu(
    R.string.vzm_take_video,
    R.string.vzm_take_video,
    R.drawable.ic_video_record_icon
)
