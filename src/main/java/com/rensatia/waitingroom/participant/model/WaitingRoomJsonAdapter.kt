/*
 * Converts WaitingRoom to and from a four-field JSON object with Moshi. fromJson accepts keys in
 * any order, gathers values into nullable locals, and builds the object only after endObject. An
 * explicit null fails as unexpected and an absent key fails as missing. toJson writes the fields
 * in a fixed order through the same delegate adapters.
 */
package com.rensatia.waitingroom.participant.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WaitingRoomJsonAdapter(moshi: Moshi) : JsonAdapter<WaitingRoom>() {
  /**
   * selectName returns positions in this list, so its order must match the when branches 0 to 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id", "leaderId", "meetingNumericId", "endpointUriSet")

  /**
   * Shared by id and meetingNumericId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "leaderId")

  /**
   * Elements are untyped, so endpointUriSet holds whatever JSON values appear, without conversion
   * to URIs.
   */
  private val listOfAnyAdapter: JsonAdapter<List<Any?>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
      "endpointUriSet")

  override fun toString(): String = "GeneratedJsonAdapter(WaitingRoom)"

  override fun fromJson(reader: JsonReader): WaitingRoom {
    var id: String? = null
    // After the loop, null means the key never appeared; a duplicate key overwrites the earlier
    // value.
    var leaderId: Long? = null
    var meetingNumericId: String? = null
    var endpointUriSet: List<Any?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A known name gives its index, for example "leaderId" gives 1, and any other name gives -1.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> leaderId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("leaderId",
            "leaderId", reader)
        2 -> meetingNumericId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "meetingNumericId", "meetingNumericId", reader)
        3 -> endpointUriSet = listOfAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "endpointUriSet", "endpointUriSet", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader on the next key, so extra fields
          // are ignored rather than failing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every field is required, and the check runs after endObject, so the whole object is read
    // before a missing key throws.
    return WaitingRoom(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        leaderId = leaderId ?: throw Util.missingProperty("leaderId", "leaderId", reader),
        meetingNumericId = meetingNumericId ?: throw Util.missingProperty("meetingNumericId",
            "meetingNumericId", reader),
        endpointUriSet = endpointUriSet ?: throw Util.missingProperty("endpointUriSet",
            "endpointUriSet", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WaitingRoom?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("leaderId")
    longAdapter.toJson(writer, value_.leaderId)
    writer.name("meetingNumericId")
    stringAdapter.toJson(writer, value_.meetingNumericId)
    writer.name("endpointUriSet")
    listOfAnyAdapter.toJson(writer, value_.endpointUriSet)
    writer.endObject()
  }
}
