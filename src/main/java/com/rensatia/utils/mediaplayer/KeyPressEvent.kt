package com.rensatia.utils.mediaplayer

import android.view.KeyEvent

/**
 * Sealed class representing key press events.
 */
sealed class KeyPressEvent {
    /**
     * Event representing a key down press.
     *
     * @property keyCode The key code of this key is a unique identifier that corresponds to a specific physical or
     *                   virtual key on a device.
     * @property event   Every key press action begins with the down action, which is triggered when a user presses
     *                   down on any key. This event holds details about a key event, such as the type of event
     *                   (e.g. pressing down a key or releasing the key) and the physical key that was affected.
     */
    data class KeyDown(
        val keyCode: Int,
        val event: KeyEvent?,
    ) : KeyPressEvent()

    /**
     * Event representing a key up press.
     *
     * @property keyCode The key code of this key is a unique identifier that corresponds to a specific physical or
     *                   virtual key on a device.
     * @property event   Every key press action ends with the up action, which is triggered when a user releases
     *                   a key. This event holds details about a key event, such as the type of event
     *                   (e.g. pressing down a key or releasing the key) and the physical key that was affected.
     */
    data class KeyUp(
        val keyCode: Int,
        val event: KeyEvent?,
    ) : KeyPressEvent()
}
