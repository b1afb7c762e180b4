/*
 * Converts ErrorBody to and from JSON while keeping its constructor defaults. fromJson clears one
 * mask bit per key seen. If all keys appeared, it calls the plain constructor. Otherwise it passes
 * the mask to Kotlin's defaults-aware constructor, which is found by reflection and cached.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ErrorBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ErrorBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "details")

  /**
   * Non-null Int adapter: a JSON null for code throws in fromJson instead of being stored.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  private val nullableDetailsAdapter: JsonAdapter<Details?> =
      moshi.adapter(Details::class.java, emptySet(), "details")

  /**
   * Caches the reflected constructor, and threads racing to fill it only repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ErrorBody>? = null

  override fun fromJson(reader: JsonReader): ErrorBody {
    // Placeholder only: if code is absent, its mask bit stays set and the default -1 is used.
    var code: Int? = 0
    var message: String? = null
    var details: Details? = null
    // Bits 0, 1 and 2 stand for code, message and details, and a set bit means that key was
    // absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
          mask0 = mask0 and 1.inv()
        }

        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }

        2 -> {
          details = nullableDetailsAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the low three bits cleared, meaning all keys were present. With only
    // code seen, mask0 is 0xfffffffe, so this branch is skipped and message and details get their
    // defaults.
    return if (mask0 == 0xfffffff8.toInt()) {
      ErrorBody(
          code = code!!,
          message = message,
          details = details
      )
    } else {
      val localConstructor: Constructor<ErrorBody> = this.constructorRef ?:
          ErrorBody::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, Details::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          code,
          message,
          details,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ErrorBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("details")
    nullableDetailsAdapter.toJson(writer, value_.details)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ErrorBody").append(')')
    }
}
