/*
 * Reads and writes AppleHealthWebViewResponse as a JSON object with the keys data and type,
 * passing each value to its own Moshi adapter. fromJson records which keys appeared in a bit mask.
 * It then calls the plain constructor or a cached reflective one that fills in defaults.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppleHealthWebViewResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppleHealthWebViewResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data",
      "type")

  private val dataAdapter: JsonAdapter<Data?> = moshi.adapter(Data::class.java,
      emptySet(), "data")

  private val typeAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  @Volatile
  private var constructorRef: Constructor<AppleHealthWebViewResponse>? = null

  override fun fromJson(reader: JsonReader): AppleHealthWebViewResponse {
    var data: Data? = null
    var type: String? = null
    // Bits start all set; reading data clears bit 0 and reading type clears bit 1, even when the
    // value read is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = dataAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          type = typeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Keys other than data and type are dropped together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both keys appeared, so the primary constructor can take both values
    // directly.
    if (mask0 == 0xfffffffc.toInt()) {
      return AppleHealthWebViewResponse(
          data = data,
          type = type
      )
    } else {
      // Read once into a local so a concurrent write to the volatile field cannot change it
      // mid-check; two threads may still both look up the constructor, which only repeats work.
      val localConstructorRef = constructorRef
      val constructor: Constructor<AppleHealthWebViewResponse> =
          if (localConstructorRef == null) {
        AppleHealthWebViewResponse::class.java.getDeclaredConstructor(
                Data::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
      } else {
        localConstructorRef
      }
      // A set bit tells the synthetic constructor to use the default; with only type present the
      // mask is 0xfffffffd, so data falls back to null.
      return constructor.newInstance(
          data,
          type,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AppleHealthWebViewResponse?) {
    // Null input throws instead of writing JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AppleHealthWebViewResponse)"
}
