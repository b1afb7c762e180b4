/*
 * Converts EventRosterResponse to and from a JSON object with two required keys, pagination and
 * roster. Unlike the roster adapters, it enforces non-null fields: an explicit JSON null fails at
 * once, and a missing key fails after the object is closed, both through Moshi's Util helpers.
 */
package com.rensatia.events.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class EventRosterResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventRosterResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pagination", "roster")

  private val paginationAdapter: JsonAdapter<Pagination> =
      moshi.adapter(Pagination::class.java, emptySet(), "pagination")

  /**
   * The element type is built with Types.newParameterizedType because List::class.java alone would
   * lose the EventParticipant element type to erasure.
   */
  private val listOfEventParticipantAdapter: JsonAdapter<List<EventParticipant>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EventParticipant::class.java),
      emptySet(), "roster")

  public override fun fromJson(reader: JsonReader): EventRosterResponse {
    reader.beginObject()
    var pagination: Pagination? = null
    var roster: List<EventParticipant>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for either key throws immediately from Util.unexpectedNull, naming the
        // key and the reader path.
        0 -> pagination = paginationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pagination", "pagination", reader)
        1 -> roster = listOfEventParticipantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roster", "roster", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key never seen leaves its local null, so Util.missingProperty throws here; an empty roster
    // array still passes as an empty list.
    return EventRosterResponse(
      pagination = pagination ?: throw Util.missingProperty("pagination", "pagination", reader),
      roster = roster ?: throw Util.missingProperty("roster", "roster", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EventRosterResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pagination")
    paginationAdapter.toJson(writer, value_.pagination)
    writer.name("roster")
    listOfEventParticipantAdapter.toJson(writer, value_.roster)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("EventRosterResponse").append(')')
    }
}
