/*
 * Converts HighQualityDevicesResponse to and from a JSON object with keys "720p" and "1080p", both
 * read and written through one shared Moshi adapter for a nullable list of strings. fromJson
 * records in a bit mask which keys it saw. It then calls either the plain constructor or the
 * Kotlin defaults constructor, which it looks up reflectively once and caches.
 */
package com.ralnoren.core.businesslogic.utils.firebase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class HighQualityDevicesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HighQualityDevicesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("720p", "1080p")

  private val listOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "highQuality720p")

  @Volatile
  private var constructorRef: Constructor<HighQualityDevicesResponse>? = null

  override fun fromJson(reader: JsonReader): HighQualityDevicesResponse {
    var highQuality720p: List<String>? = null
    var highQuality1080p: List<String>? = null
    // Bit 0 stands for 720p and bit 1 for 1080p; a bit still set means the key was absent and its
    // constructor default applies, so -1 starts with every parameter defaulted.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          highQuality720p = listOfStringAdapter.fromJson(reader)
          // A JSON null still clears the bit, so the property gets null instead of its default; a
          // repeated key overwrites the earlier value.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          highQuality1080p = listOfStringAdapter.fromJson(reader)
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
    // Example: both keys present gives -1 & 0xfffffffe & 0xfffffffd = -4, which is 0xfffffffc;
    // with only 720p present the mask stays -2 and the defaults constructor fills in 1080p.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are present.
      return HighQualityDevicesResponse(
          highQuality720p,
          highQuality1080p
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<HighQualityDevicesResponse> =
          this.constructorRef ?:
              HighQualityDevicesResponse::class.java.getDeclaredConstructor(List::class.java,
              List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          highQuality720p,
          highQuality1080p,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: HighQualityDevicesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("720p")
    listOfStringAdapter.toJson(writer, value_.highQuality720p)
    writer.name("1080p")
    listOfStringAdapter.toJson(writer, value_.highQuality1080p)
    writer.endObject()
  }

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("HighQualityDevicesResponse").append(')') }
}
