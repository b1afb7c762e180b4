/*
 * Base for suggestion loaders: data starts empty, and getSuggestions returns a new empty list
 * unless overridden.
 */
package com.pelvatix.messaging.ui.components.text

import java.util.ArrayList
import java.util.Locale

abstract class MentionsLoader<T : MentionOption> {
    val data: List<T>

    init {
        this.data = emptyList()
    }

    open fun getSuggestions(queryToken: String): List<T>? {
        queryToken.lowercase(Locale.getDefault())
        return ArrayList()
    }

    companion object {
        const val TAG = "MentionsLoader"
    }
}
