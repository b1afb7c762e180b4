package com.pelrarex.Base.presentationlogic.meeting.telehealth.entertainment.adapter

import com.rensatia.join.model.DataItemResponse

/** A row of the tele health media list. */
sealed class ResourceViewItem {
    /** A provider video; a row that is not visible takes no space. */
    data class VideoData(val item: DataItemResponse, val isVisible: Boolean = true) : ResourceViewItem()
}
