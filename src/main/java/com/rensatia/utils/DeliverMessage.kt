package com.rensatia.utils

import android.os.Message

/**
 * Called from handleMessage on the handler's looper thread.
 */
interface DeliverMessage {
    /**
     * Function to deliver the message to the object implementing this interface
     * */
    fun deliverMessage(message: Message)
}
