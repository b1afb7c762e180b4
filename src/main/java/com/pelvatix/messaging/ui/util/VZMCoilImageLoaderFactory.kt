/*
 * Supplies a Coil ImageLoader for a Context. The companion's defaultFactory returns
 * DefaultCoilImageLoaderFactory.
 */
package com.pelvatix.messaging.ui.util

import android.content.Context
import coil.ImageLoader

interface VZMCoilImageLoaderFactory {
    fun imageLoader(context: Context): ImageLoader

    companion object {
        /**
         * Default factory for Coil image loader
         */
        fun defaultFactory() = DefaultCoilImageLoaderFactory
    }
}
