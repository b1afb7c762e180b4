/*
 * Reads and writes WaitingRoomParticipantApproved JSON with the keys event and props, using a
 * string adapter and a list-of-Prop adapter. Both fields are required, and unknown keys are
 * skipped. The result is built only after the whole object has been consumed.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WaitingRoomParticipantApprovedJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WaitingRoomParticipantApproved>() {
  private val options: JsonReader.Options = JsonReader.Options.of("event", "props")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "event")

  private val listOfPropAdapter: JsonAdapter<List<Prop>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Prop::class.java), emptySet(),
      "props")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("WaitingRoomParticipantApproved").append(')') }

  override fun fromJson(reader: JsonReader): WaitingRoomParticipantApproved {
    reader.beginObject()
    var event: String? = null
    var props: List<Prop>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for event or props throws at once, and a repeated key overwrites the earlier
        // value.
        0 -> event = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event", "event",
            reader)
        1 -> props = listOfPropAdapter.fromJson(reader) ?: throw Util.unexpectedNull("props",
            "props", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local at null, which throws a missing-property error
    // here rather than producing a partial object.
    return WaitingRoomParticipantApproved(
        event = event ?: throw Util.missingProperty("event", "event", reader),
        props = props ?: throw Util.missingProperty("props", "props", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WaitingRoomParticipantApproved?) {
    // Null input is rejected, so callers who need null output must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event")
    stringAdapter.toJson(writer, value_.event)
    writer.name("props")
    listOfPropAdapter.toJson(writer, value_.props)
    writer.endObject()
  }
}
