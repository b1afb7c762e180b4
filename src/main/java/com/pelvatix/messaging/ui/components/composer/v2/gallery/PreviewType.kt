/*
 * Names two preview kinds, ALL and CHANNEL, which carry no data.
 */
package com.pelvatix.messaging.ui.components.composer.v2.gallery

enum class PreviewType {
    ALL, CHANNEL
}
