package com.ralnoren.core.businesslogic.utils

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Reads JSON text into a model through Moshi (generated adapters first, reflection as fallback).
 */
object JSONConvertUtil {

    val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /** Returns null when the text is not valid JSON for [T]. */
    inline fun <reified T> convertJsonToData(json: String): T? = try {
        moshi.adapter(T::class.java).fromJson(json)
    } catch (e: Exception) {
        null
    }
}
