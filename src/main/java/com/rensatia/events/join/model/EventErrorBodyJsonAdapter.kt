/*
 * Reads and writes EventErrorBody as a JSON object with "code" and "message" keys, using a
 * non-null String adapter for code and a nullable one for message. While reading, each key that is
 * seen clears one bit of a mask. The data class is built directly only when both keys are present;
 * otherwise a reflective constructor that receives the mask supplies defaults for the missing
 * ones.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EventErrorBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EventErrorBody>() {

  private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")


  @Volatile
  private var constructorRef: Constructor<EventErrorBody>? = null

  override fun fromJson(reader: JsonReader): EventErrorBody {
    var code: String? = null
    var message: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for "code" fails here instead of falling back to the default.
          code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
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
    // With both keys present, bits 0 and 1 are cleared, giving 0xfffffffc. With only "code", the
    // mask stays 0xfffffffe with bit 1 still set, so message takes its default through the
    // reflective path.
    if (mask0 == 0xfffffffc.toInt()) {
      return EventErrorBody(
          code = code!!,
          message = message
      )
    } else {
      // The constructor is looked up once and kept in the volatile field, so later calls and other
      // threads reuse it.
      val localConstructor: Constructor<EventErrorBody> = this.constructorRef ?:
          EventErrorBody::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
          code,
          message,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EventErrorBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(EventErrorBody)"
}
