/*
 * Converts VideoEffectsResponse to and from a JSON object with keys virtualBgModel and
 * blurSupportedModels, both handled by one shared adapter for a nullable list of strings. fromJson
 * clears one mask bit for each key it reads. It uses the plain constructor when both keys were
 * seen and otherwise the Kotlin defaults constructor, which it looks up reflectively once and
 * keeps in constructorRef.
 */
package com.ralnoren.core.businesslogic.utils.firebase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class VideoEffectsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VideoEffectsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("virtualBgModel",
      "blurSupportedModels")

  private val listOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "virtualBgModel")

  @Volatile
  private var constructorRef: Constructor<VideoEffectsResponse>? = null

  override fun fromJson(reader: JsonReader): VideoEffectsResponse {
    var virtualBgModel: List<String>? = null
    var blurSupportedModels: List<String>? = null
    // Bit 0 tracks virtualBgModel and bit 1 tracks blurSupportedModels; a bit still set at the end
    // marks a missing key whose default, null, must be applied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          virtualBgModel = listOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          blurSupportedModels = listOfStringAdapter.fromJson(reader)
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
    // Both defaults are null, so a missing key and an explicit JSON null give the same object,
    // only through different constructors; for example, a response with only virtualBgModel leaves
    // the mask at -2.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are present.
      return VideoEffectsResponse(
          virtualBgModel,
          blurSupportedModels
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<VideoEffectsResponse> =
          this.constructorRef ?:
              VideoEffectsResponse::class.java.getDeclaredConstructor(List::class.java,
              List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          virtualBgModel,
          blurSupportedModels,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: VideoEffectsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("virtualBgModel")
    listOfStringAdapter.toJson(writer, value_.virtualBgModel)
    writer.name("blurSupportedModels")
    listOfStringAdapter.toJson(writer, value_.blurSupportedModels)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("VideoEffectsResponse").append(')') }
}
