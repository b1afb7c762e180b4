/*
 * A callback that opens a URL through MediaUtils.openBrowser with the captured Context, and does
 * nothing when the URL is null.
 */
package com.pelvatix.messaging.ui.messages.list

import android.content.Context

import com.pelvatix.messaging.ui.util.MediaUtils

internal class ChatItemBubbleLinkBrowser(
    private val context: Context,
) : (String?) -> Unit {
    override fun invoke(url: String?) {
        url?.let { MediaUtils.openBrowser(it, context) }
    }
}
