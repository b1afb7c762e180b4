/*
 * Converts WaitingRoomStateEvent to and from a JSON object holding a string "event" and a nested
 * "props" object. fromJson matches keys by index against options and delegates props to the
 * WaitingRoomStateProps adapter that Moshi supplies. It builds the event only after endObject.
 * Both fields are required, and toJson writes them in a fixed order.
 */
package com.rensatia.waitingroom.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WaitingRoomStateEventJsonAdapter(moshi: Moshi) :
    JsonAdapter<WaitingRoomStateEvent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("event", "props")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "event")

  /**
   * All decoding rules for the nested object live in the adapter Moshi returns for
   * WaitingRoomStateProps.
   */
  private val waitingRoomStatePropsAdapter: JsonAdapter<WaitingRoomStateProps> =
      moshi.adapter(WaitingRoomStateProps::class.java, emptySet(), "props")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("WaitingRoomStateEvent").append(')') }

  override fun fromJson(reader: JsonReader): WaitingRoomStateEvent {
    var event: String? = null
    var props: WaitingRoomStateProps? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> event = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event", "event",
            reader)
        // A JSON null for props throws immediately, while a missing props key throws
        // missingProperty at construction.
        1 -> props = waitingRoomStatePropsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "props", "props", reader)
        -1 -> {
          // Unrecognised keys are discarded together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WaitingRoomStateEvent(
        event = event ?: throw Util.missingProperty("event", "event", reader),
        props = props ?: throw Util.missingProperty("props", "props", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WaitingRoomStateEvent?) {
    // Callers needing null output must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event")
    stringAdapter.toJson(writer, value_.event)
    writer.name("props")
    waitingRoomStatePropsAdapter.toJson(writer, value_.props)
    writer.endObject()
  }
}
