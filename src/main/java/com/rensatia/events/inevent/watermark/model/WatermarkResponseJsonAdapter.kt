/*
 * Reads and writes WatermarkResponse as JSON under the keys image_url and opacity. While reading,
 * it tracks whether opacity was present so the class default applies when that key is missing.
 */
package com.rensatia.events.inevent.watermark.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class WatermarkResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WatermarkResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("image_url", "opacity")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "imageUrl")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "imageOpacity")

  @Volatile
  private var constructorRef: Constructor<WatermarkResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(WatermarkResponse)"

  override fun fromJson(reader: JsonReader): WatermarkResponse {
    var imageUrl: String? = null
    var imageOpacity: Float? = 0f
    // All bits set marks every parameter as defaulted; clearing bit 1 (mask 0xfffffffd) records
    // that opacity was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> imageUrl = nullableStringAdapter.fromJson(reader)
        1 -> {
          imageOpacity = floatAdapter.fromJson(reader)
          // An explicit JSON null for opacity is rejected rather than replaced by the default.
          if (imageOpacity == null) {
            throw Util.unexpectedNull("imageOpacity", "opacity", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Opacity present: e.g. {"opacity":0.8} leaves mask0 at 0xfffffffd, so the primary constructor
    // is called directly.
    return if (mask0 == 0xfffffffd.toInt()) {
      WatermarkResponse(
        imageUrl = imageUrl,
        imageOpacity = imageOpacity!!
      )
    } else {
      // Opacity absent: e.g. {"image_url":"a"} leaves mask0 at -1, so the constructor taking a
      // default mask is used, and opacity becomes 0.5 while the 0f placeholder is ignored. That
      // constructor is looked up once and cached, and @Volatile makes the cached reference visible
      // across threads.
      val localConstructor = constructorRef ?: WatermarkResponse::class.java.getDeclaredConstructor(
          String::class.java, Float::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          imageUrl,
          imageOpacity,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WatermarkResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("image_url")
    nullableStringAdapter.toJson(writer, value_.imageUrl)
    writer.name("opacity")
    floatAdapter.toJson(writer, value_.imageOpacity)
    writer.endObject()
  }
}
