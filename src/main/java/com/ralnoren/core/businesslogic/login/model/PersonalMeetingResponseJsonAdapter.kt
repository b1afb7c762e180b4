/*
 * Converts between PersonalMeetingResponse and a JSON object holding a "status" key and a "body"
 * key, and passes each value to an adapter taken from the Moshi instance at construction. fromJson
 * reads the object's names in one pass, matches them by index against options, and builds the
 * result only after endObject, so both keys must have appeared. toJson writes the same two keys in
 * a fixed order. The body key maps to the personalMeetingRoom property.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PersonalMeetingResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PersonalMeetingResponse>() {
  /**
   * The position of each name sets the index that selectName returns, so 0 is status and 1 is
   * body; reordering this list means changing the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "body")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

  private val personalMeetingAdapter: JsonAdapter<PersonalMeeting> =
      moshi.adapter(PersonalMeeting::class.java, emptySet(), "personalMeetingRoom")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("PersonalMeetingResponse").append(')') }

  override fun fromJson(reader: JsonReader): PersonalMeetingResponse {
    var status: Int? = null
    var personalMeetingRoom: PersonalMeeting? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a JSON null fails here through unexpectedNull, while a key
        // that never appears fails after the loop through missingProperty.
        0 -> status = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("status", "status", reader)
        1 -> personalMeetingRoom =
            personalMeetingAdapter.fromJson(reader)?:
            throw Util.unexpectedNull("personalMeetingRoom", "body", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PersonalMeetingResponse(
      status = status ?: throw Util.missingProperty("status", "status", reader),
      personalMeetingRoom = personalMeetingRoom ?: throw Util.missingProperty("personalMeetingRoom",
          "body", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PersonalMeetingResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    intAdapter.toJson(writer, value.status)
    writer.name("body")
    personalMeetingAdapter.toJson(writer, value.personalMeetingRoom)
    writer.endObject()
  }
}
