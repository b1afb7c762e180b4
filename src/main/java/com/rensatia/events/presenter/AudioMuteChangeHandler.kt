package com.rensatia.events.presenter

/**
 * Receives the presenter's audio mute changes made while a video share plays; any such change
 * marks the audio as changed by hand, so the share's end leaves it as it is.
 */
class AudioMuteChangeHandler constructor(
    private val manager: PresenterVideoShareMuteManager
) : (MuteState) -> Unit {
    override fun invoke(muteState: MuteState) {
        manager.audioChanged = true
    }
}
