package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr.writeback

import androidx.annotation.StringRes

/**
 * A sealed class that can be considered to be states of what to show in write back download
 * text
 */
sealed class WriteBackDownloadUiState {

    object HideWriteBackAndDownload : WriteBackDownloadUiState()

    /**
     * Each visible variant carries a string resource id for its title. The hidden variant needs no
     * title, so it carries none.
     */
    data class DisplayWriteBackAndDownload(@get:StringRes val title: Int) : WriteBackDownloadUiState()

    data class DisplayWriteBack(@get:StringRes val title: Int) : WriteBackDownloadUiState()

    data class DisplayDownload(@get:StringRes val title: Int) : WriteBackDownloadUiState()
}
