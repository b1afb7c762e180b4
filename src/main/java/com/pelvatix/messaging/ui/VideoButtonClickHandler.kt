/*
 * Forwards a video button click's id to the app listener's handleOnVideoButtonClick.
 */
package com.pelvatix.messaging.ui

import com.pelvatix.messaging.MessageAppListener

internal class VideoButtonClickHandler(private val app: MessageAppListener) : (Long) -> Unit {
    override fun invoke(id: Long) {
        app.handleOnVideoButtonClick(id)
    }
}
