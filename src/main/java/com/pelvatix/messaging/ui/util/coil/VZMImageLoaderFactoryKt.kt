@file:JvmName("VZMImageLoaderFactoryKt")

package com.pelvatix.messaging.ui.util.coil

/**
 * Default percentage of memory dedicated to image loading
 */
internal const val DEFAULT_MEMORY_PERCENTAGE = 0.4
