/*
 * Reads and writes WaitingRoomEvent as a JSON object with event and props fields. It hands the
 * string to a String adapter and the list to a List<WaitingRoomParticipant> adapter, both obtained
 * from the same Moshi instance. Reading fails on a null or missing field.
 */
package com.rensatia.waitingroom.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class WaitingRoomEventJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WaitingRoomEvent>() {
  /**
   * The order matters: selectName returns 0 for event and 1 for props, which matches the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("event", "props")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "event")

  private val listOfWaitingRoomParticipantAdapter:
      JsonAdapter<List<WaitingRoomParticipant>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WaitingRoomParticipant::class.java),
      emptySet(), "props")

  override fun fromJson(reader: JsonReader): WaitingRoomEvent {
    var event: String? = null
    var props: List<WaitingRoomParticipant>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, while an explicit JSON null throws instead
        // of leaving the field unset.
        0 -> event = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event", "event",
            reader)
        1 -> props = listOfWaitingRoomParticipantAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("props", "props", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing fields are only detected after the whole object is read; unknown keys were skipped
    // without error.
    return WaitingRoomEvent(
        event = event ?: throw Util.missingProperty("event", "event", reader),
        props = props ?: throw Util.missingProperty("props", "props", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WaitingRoomEvent?) {
    // A null value is rejected rather than written as JSON null; wrapping the adapter with
    // nullSafe() handles that case.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event")
    stringAdapter.toJson(writer, value_.event)
    writer.name("props")
    listOfWaitingRoomParticipantAdapter.toJson(writer, value_.props)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(WaitingRoomEvent)"
}
