// Stand-in for the Giphy SDK's GPHContentType: the kinds of content the picker offers.
package com.giphy.sdk.ui

enum class GPHContentType { gif, sticker, text, emoji }
