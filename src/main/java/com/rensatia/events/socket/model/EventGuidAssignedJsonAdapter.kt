/*
 * Reads and writes EventGuidAssigned as a JSON object with the string keys guid and eventId, both
 * handled by one shared nullable string adapter. Missing keys leave their field null and unknown
 * keys are skipped, and toJson writes guid and then eventId.
 */
package com.rensatia.events.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EventGuidAssignedJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventGuidAssigned>() {
  private val options: JsonReader.Options = JsonReader.Options.of("guid",
      "eventId")

  /**
   * One adapter serves both fields, and the name passed to moshi.adapter only labels error
   * messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "guid")

  override fun fromJson(reader: JsonReader): EventGuidAssigned {
    var guid: String? = null
    var eventId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          guid = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          // If eventId appears more than once, the last value read is kept.
          eventId = nullableStringAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    return EventGuidAssigned(
        guid = guid,
        eventId = eventId
    )
  }

  override fun toJson(writer: JsonWriter, value_: EventGuidAssigned?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("guid")
    nullableStringAdapter.toJson(writer, value_.guid)
    writer.name("eventId")
    nullableStringAdapter.toJson(writer, value_.eventId)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append(
      "EventGuidAssigned").append(')') }
}
