/*
 * Handles content share initiation: when passed true while the video share is Playing, it mutes
 * that share using the content id and offset the manager recorded.
 */
package com.rensatia.events.presenter

import com.rensatia.events.streammanager.EventVideoShareState
import com.rensatia.events.streammanager.VideoShareStateManager

class VideoShareMuteHandler constructor(
    private val videoShareStateManager: VideoShareStateManager,
    private val manager: PresenterVideoShareMuteManager
) : (Boolean) -> Unit {
    override fun invoke(webStreamStoppedValue: Boolean) {
        if (webStreamStoppedValue) {
            if (videoShareStateManager.videoShareMessage.value is EventVideoShareState.Playing) {
                manager.presenterMuteManager.muteVideoShare(manager.videoContentId, manager.videoOffset)
            }
        }
    }

}
