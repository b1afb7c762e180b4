/*
 * Builds a Coil image request from a string source and returns a remembered Compose painter that
 * loads it through the image loader provided by the composition. The source string serves as both
 * the memory and the disk cache key, and the request can decode SVG. Null placeholder and error
 * painters are replaced with light gray fills. By default, load failures are logged only when
 * debug logging is on.
 */
package com.pelvatix.messaging.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import coil.size.Precision
import coil.size.Size
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.ui.themes.LocalImageLoader

const val TAG = "ImageUtils"

/**
 * The fallback defaults to the caller's error argument, not to the gray substitute, so it stays
 * null when no error painter is given.
 */
@Composable
fun rememberImagePainter(
    data: String,
    placeholder: Painter? = null,
    error: Painter? = null,
    fallback: Painter? = error,
    onLoading: ((AsyncImagePainter.State.Loading) -> Unit)? = null,
    onSuccess: ((AsyncImagePainter.State.Success) -> Unit)? = null,
    onError: ((AsyncImagePainter.State.Error) -> Unit)? = {
        if (VZMLogger.IS_DEBUG_ENABLED)
            VZMLogger.error(
                TAG,
                "Error while loading  path " + data + " error is " + it.result.throwable,
                it.result
            )
    },
    scale: ContentScale = ContentScale.Fit,
    size: Size = Size.ORIGINAL,
    precision: Precision = Precision.AUTOMATIC
): AsyncImagePainter {
    // Reading LocalContext requires this to run inside composition; because the cache keys are the
    // bare string, they do not vary with size or precision.
    val req = ImageRequest.Builder(LocalContext.current)
        .data(data)
        .diskCacheKey(data)
        .decoderFactory(SvgDecoder.Factory())
        .memoryCacheKey(data)
        .size(size)
        .precision(precision)
        .build()

    val imageLoader = LocalImageLoader.current
    // Arguments are passed by position, so their order must match the parameter order of
    // rememberAsyncImagePainter.
    return rememberAsyncImagePainter(
        req,
        imageLoader,
        placeholder ?: ColorPainter(Color.LightGray),
        error ?: ColorPainter(Color.LightGray),
        fallback,
        onLoading,
        onSuccess,
        onError,
        scale
    )
}
