/*
 * Compile-time constants shared across the app: two remote image URLs, a conversation avatar
 * string, and a scroll delay value of 400.
 */
package com.pelvatix.messaging.constant

object AppConstant {
    const val baseImageUrl = "https://picsum.photos/id/237/200/300"
    const val baseAvatar = "https://cdn.pixabay.com/photo/2017/03/21/21/05/medal-2163345_1280.png"
    const val conversationAvatarUrl = "Acme"
    const val scrollDelay = 400L

}
