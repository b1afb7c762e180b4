package com.rensatia.inmeeting.telehealth.imagecapture

import com.squareup.moshi.Moshi

/**
 * Parses this JSON text as T with Moshi; null when the text is the JSON literal null.
 */
internal inline fun <reified T> String.toType(): T? =
    Moshi.Builder().build().adapter(T::class.java).fromJson(this)
