/*
 * Converts between PersonalMeetingRoomResponse and a JSON object with "status" and "body" keys,
 * passing the number to an Int adapter and the body to the PersonalMeetingRoom adapter, both taken
 * from Moshi once at construction. fromJson collects both values in any order, skips other keys,
 * and fails if either one is null or missing. toJson emits status and then body.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PersonalMeetingRoomResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PersonalMeetingRoomResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "body")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

  private val personalMeetingRoomAdapter: JsonAdapter<PersonalMeetingRoom> =
      moshi.adapter(PersonalMeetingRoom::class.java, emptySet(), "personalMeetingRoom")

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("PersonalMeetingRoomResponse").append(')') }

  override fun fromJson(reader: JsonReader): PersonalMeetingRoomResponse {
    var status: Int? = null
    var personalMeetingRoom: PersonalMeetingRoom? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index within options, or -1 for a name not listed there.
      when (reader.selectName(options)) {
        0 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        1 -> personalMeetingRoom =
            personalMeetingRoomAdapter.fromJson(reader)?:
            throw Util.unexpectedNull("personalMeetingRoom", "body", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects and arrays included, so an unknown
          // key leaves the reader at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Construction waits until after endObject, so the keys may come in either order and a
    // duplicate key keeps its last value.
    return PersonalMeetingRoomResponse(
      status = status ?: throw Util.missingProperty("status", "status", reader),
      personalMeetingRoom = personalMeetingRoom ?: throw Util.missingProperty("personalMeetingRoom",
          "body", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PersonalMeetingRoomResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    intAdapter.toJson(writer, value.status)
    writer.name("body")
    personalMeetingRoomAdapter.toJson(writer, value.personalMeetingRoom)
    writer.endObject()
  }
}
