/*
 * Converts WebSocketErrorEvent to and from a JSON object that holds an error value and an integer
 * status. The nested error is handled by an Error adapter, and status by an Int adapter. Both
 * adapters are obtained from Moshi when the adapter is constructed. fromJson requires both keys
 * and ignores any others, and toJson writes error and then status.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class WebSocketErrorEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WebSocketErrorEvent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("error", "status")

  private val errorAdapter: JsonAdapter<Error> = moshi.adapter(Error::class.java, emptySet(),
      "error")

  /**
   * Int::class.java is the primitive int type, so status must be a JSON number that fits in an
   * int; a value such as 1.5 makes the reader throw instead of rounding.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "status")

  override fun toString(): String = "GeneratedJsonAdapter(WebSocketErrorEvent)"

  override fun fromJson(reader: JsonReader): WebSocketErrorEvent {
    var error: Error? = null
    var status: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> error = errorAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("error", "error", reader)
        1 -> status = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("status", "status", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key is detected only here, after the whole object has been read.
    return WebSocketErrorEvent(
        error = error ?: throw Util.missingProperty("error", "error", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WebSocketErrorEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    errorAdapter.toJson(writer, value_.error)
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
