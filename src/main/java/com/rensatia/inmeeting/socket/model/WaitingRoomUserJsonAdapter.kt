/*
 * Reads and writes WaitingRoomUser as a JSON object whose snake_case keys full_name and is_leader
 * map to fullName and isLeader. fromJson stores each key in a nullable local and skips unknown
 * keys. It throws after the object closes if either key is absent. toJson always writes both keys
 * in that fixed order.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class WaitingRoomUserJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WaitingRoomUser>() {
  /**
   * Option indices 0 and 1 are the values that the when branches in fromJson match on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("full_name", "is_leader")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fullName")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isLeader")

  override fun toString(): String = "GeneratedJsonAdapter(WaitingRoomUser)"

  override fun fromJson(reader: JsonReader): WaitingRoomUser {
    var fullName: String? = null
    var isLeader: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> fullName = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("fullName", "full_name", reader)
        // A JSON null for is_leader throws here instead of defaulting to false.
        1 -> isLeader = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("isLeader", "is_leader", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WaitingRoomUser(
        fullName = fullName ?: throw Util.missingProperty("fullName", "full_name", reader),
        isLeader = isLeader ?: throw Util.missingProperty("isLeader", "is_leader", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WaitingRoomUser?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("full_name")
    stringAdapter.toJson(writer, value_.fullName)
    writer.name("is_leader")
    booleanAdapter.toJson(writer, value_.isLeader)
    writer.endObject()
  }
}
