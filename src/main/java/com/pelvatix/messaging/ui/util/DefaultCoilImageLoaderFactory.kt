/*
 * Supplies one shared Coil ImageLoader, built lazily through a VZMImageLoaderFactory and cached in
 * this object. imageLoader returns the cached loader when it exists; otherwise it calls the
 * synchronized newImageLoader, which reuses or creates the factory, builds the loader and stores
 * it.
 */
package com.pelvatix.messaging.ui.util

import android.content.Context
import coil.ImageLoader
import coil.ImageLoaderFactory
import com.pelvatix.messaging.ui.util.coil.VZMImageLoaderFactory

object DefaultCoilImageLoaderFactory : VZMCoilImageLoaderFactory {
    private var imageLoader: ImageLoader? = null
    private var imageLoaderFactory: ImageLoaderFactory? = null

    @Synchronized
    private fun newImageLoader(context: Context): ImageLoader {
        // Rechecked under the lock so callers that reached this method at the same time still
        // share one loader.
        if (imageLoader != null) {
            return imageLoader as ImageLoader
        }

        val factory: ImageLoaderFactory = imageLoaderFactory ?: newImageLoaderFactory(context)

        return factory.newImageLoader()
            .also {
                imageLoader = it
            }
    }

    private fun newImageLoaderFactory(context: Context): ImageLoaderFactory {
         return VZMImageLoaderFactory(context)
            .also {
                imageLoaderFactory = it
            }
    }

    override fun imageLoader(context: Context): ImageLoader {
        // The application context is passed so that the long-lived cached loader is built from it
        // rather than from the caller's context.
        return imageLoader ?: newImageLoader(context.applicationContext)
    }
}
