/*
 * Converts WaitingRoomParticipantDemote values to and from a JSON object with the keys event,
 * meetingGuid and props. The constructor gets one String adapter, used for both string fields, and
 * a Props adapter from the given Moshi instance. fromJson collects the fields into nullable locals
 * in whatever key order they arrive, and builds the object only after all three have been seen.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class WaitingRoomParticipantDemoteJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WaitingRoomParticipantDemote>() {
  /**
   * selectName returns an index into this list, so the branches 0, 1 and 2 in fromJson depend on
   * this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("event", "meetingGuid", "props")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "event")

  private val propsAdapter: JsonAdapter<Props> = moshi.adapter(Props::class.java, emptySet(),
      "props")

  override fun toString(): String = "GeneratedJsonAdapter(WaitingRoomParticipantDemote)"

  override fun fromJson(reader: JsonReader): WaitingRoomParticipantDemote {
    var event: String? = null
    var meetingGuid: String? = null
    var props: Props? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once and names the field; a key that never appears is
        // caught only after the loop.
        0 -> event = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("event", "event", reader)
        1 -> meetingGuid = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("meetingGuid", "meetingGuid", reader)
        2 -> props = propsAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("props", "props", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the later value overwrites the earlier one, because each branch
    // simply reassigns its local.
    return WaitingRoomParticipantDemote(
        event = event ?: throw Util.missingProperty("event", "event", reader),
        meetingGuid = meetingGuid ?: throw Util.missingProperty("meetingGuid", "meetingGuid",
            reader),
        props = props ?: throw Util.missingProperty("props", "props", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WaitingRoomParticipantDemote?) {
    // The parameter is nullable only to match the JsonAdapter signature; callers that need nulls
    // must use nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event")
    stringAdapter.toJson(writer, value_.event)
    writer.name("meetingGuid")
    stringAdapter.toJson(writer, value_.meetingGuid)
    writer.name("props")
    propsAdapter.toJson(writer, value_.props)
    writer.endObject()
  }
}
