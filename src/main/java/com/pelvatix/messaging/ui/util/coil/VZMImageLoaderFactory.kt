/*
 * Builds one Coil ImageLoader per newImageLoader call. The loader has a memory cache sized by
 * DEFAULT_MEMORY_PERCENTAGE (0.4), a disk cache under the app cache directory, and decoders for
 * video frames plus animated images chosen by API level.
 */
package com.pelvatix.messaging.ui.util.coil

import android.content.Context
import android.os.Build
import coil.ComponentRegistry
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.VideoFrameDecoder
import coil.disk.DiskCache
import coil.memory.MemoryCache

/**
 * Coil [ImageLoaderFactory] with memory and disk caches and decoders for video frames and animated images.
 */
class VZMImageLoaderFactory(private val context: Context): ImageLoaderFactory {

    /**
     * Return a new [ImageLoader] instance.
     *
     * @return ImageLoader
     */
    override fun newImageLoader(): ImageLoader {
        val builder = ImageLoader.Builder(context)
            .memoryCache {
                MemoryCache.Builder(context)
                    .maxSizePercent(DEFAULT_MEMORY_PERCENTAGE)
                    .build()
            }.respectCacheHeaders(true)
            .diskCache {
                DiskCache.Builder()
                    .directory(context.cacheDir.resolve("image_cache"))
                    .maxSizePercent(0.04)
                    .build()
            }

        val componentBuilder = ComponentRegistry.Builder()
        componentBuilder.add(VideoFrameDecoder.Factory())
        // API 28 and later have the platform ImageDecoder, which handles animated images. Older
        // versions fall back to GifDecoder, which covers GIFs only.
        if (Build.VERSION.SDK_INT >= 28) {
            componentBuilder.add(ImageDecoderDecoder.Factory())
        } else {
            componentBuilder.add(GifDecoder.Factory())
        }

        return builder.components(componentBuilder.build()).build()
    }
}
