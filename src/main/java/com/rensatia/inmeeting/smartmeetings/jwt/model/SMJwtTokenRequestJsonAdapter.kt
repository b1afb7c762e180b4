/*
 * Reads and writes SMJwtTokenRequest as a JSON object with optional grant and meeting keys,
 * handing the meeting object to the Meeting adapter from Moshi. fromJson records in a bitmask
 * which keys appeared. Absent keys then fall back to the class's default values instead of being
 * set by the adapter.
 */
package com.rensatia.inmeeting.smartmeetings.jwt.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class SMJwtTokenRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SMJwtTokenRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("grant", "meeting")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "grant")

  private val nullableMeetingAdapter: JsonAdapter<Meeting?> = moshi.adapter(Meeting::class.java,
      emptySet(), "meeting")

  /**
   * The cached reflective constructor, looked up on the first read that lacks a key and reused
   * after that.
   */
  @Volatile
  private var constructorRef: Constructor<SMJwtTokenRequest>? = null

  override fun toString(): String = "GeneratedJsonAdapter(SMJwtTokenRequest)"

  override fun fromJson(reader: JsonReader): SMJwtTokenRequest {
    var grant: String? = null
    var meeting: Meeting? = null
    // Starts with every bit set. Bit 0 stands for grant and bit 1 for meeting, and a set bit means
    // "use the default". A key read as JSON null still clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          grant = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          meeting = nullableMeetingAdapter.fromJson(reader)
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
    // When both keys were read, bits 0 and 1 are cleared: -1 and 0xfffffffe and 0xfffffffd gives
    // 0xfffffffc. For example, if only grant is present, mask0 stays 0xfffffffe, so bit 1 is still
    // set and meeting takes its default.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      SMJwtTokenRequest(
          grant = grant,
          meeting = meeting
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SMJwtTokenRequest> =
          this.constructorRef ?: SMJwtTokenRequest::class.java.getDeclaredConstructor(
          String::class.java,
          Meeting::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
      // The mask tells Kotlin's defaults constructor which arguments to replace, and the trailing
      // null fills its marker parameter.
      localConstructor.newInstance(
          grant,
          meeting,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SMJwtTokenRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("grant")
    nullableStringAdapter.toJson(writer, value_.grant)
    writer.name("meeting")
    nullableMeetingAdapter.toJson(writer, value_.meeting)
    writer.endObject()
  }
}
