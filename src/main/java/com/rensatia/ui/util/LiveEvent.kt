package com.rensatia.ui.util

/**
 * getContentIfNotHandled returns the wrapped value once; every later call gets null.
 */
class LiveEvent<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }
}
