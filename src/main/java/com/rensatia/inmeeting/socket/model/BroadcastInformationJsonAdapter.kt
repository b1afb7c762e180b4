/*
 * Converts BroadcastInformation to and from a JSON object with the keys message and time. Each
 * value goes through an adapter that is obtained once from the Moshi instance at construction.
 * Reading accepts missing, null and unknown keys, so an empty object {} yields both fields null.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BroadcastInformationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BroadcastInformation>() {
  /**
   * The key order fixes the indices matched in fromJson: 0 is message and 1 is time.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "time")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "time")

  override fun fromJson(reader: JsonReader): BroadcastInformation {
    var _message: String? = null
    var _time: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any other name. A repeated key
      // overwrites the value read earlier.
      when (reader.selectName(options)) {
        0 -> _message = nullableStringAdapter.fromJson(reader)
        1 -> _time = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BroadcastInformation(
        message = _message,
        time = _time
    )
  }

  /**
   * Both names are emitted on every call, even when a field is null. How a null value then appears
   * is left to the writer and the nested adapter.
   */
  override fun toJson(writer: JsonWriter, value_: BroadcastInformation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("time")
    nullableLongAdapter.toJson(writer, value_.time)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("BroadcastInformation").append(')') }
}
