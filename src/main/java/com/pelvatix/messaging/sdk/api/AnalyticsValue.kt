/*
 * String values for analytics attributes, such as "direct" or "channel".
 */
package com.pelvatix.messaging.sdk.api

object AnalyticsValue {

    const val Direct = "direct"
    const val Channel = "channel"
    const val Media = "media"
    const val File = "file"
    const val Gif = "gif"
    const val Text = "text"
}
