// Stand-in for the Giphy SDK's Media model: one GIF, its title and its renditions.
package com.giphy.sdk.core.models

class Media(val id: String, val title: String?, val images: Images)

class Images(
    val downsized: Image? = null,
    val downsizedSmall: Image? = null,
    val downsizedMedium: Image? = null,
)

class Image(val gifUrl: String?)
