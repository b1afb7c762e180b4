/*
 * Reads and writes Meeting as a JSON object with the keys endpointGuid, guid, id and token.
 * fromJson collects each known key into a local, skips unknown keys, and builds the Meeting only
 * after the object closes. toJson writes all four keys in a fixed order. One String adapter serves
 * every field.
 */
package com.rensatia.inmeeting.smartmeetings.jwt.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class MeetingJsonAdapter(moshi: Moshi) : JsonAdapter<Meeting>() {
  /**
   * This order fixes the indices that selectName returns in fromJson, from 0 for endpointGuid
   * through 3 for token.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("endpointGuid",
      "guid",
      "id",
      "token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "endpointGuid")

  override fun toString(): String = "GeneratedJsonAdapter(Meeting)"

  override fun fromJson(reader: JsonReader): Meeting {
    var endpointGuid: String? = null
    var guid: String? = null
    var id: String? = null
    var token: String? = null
    reader.beginObject()
    // If a key repeats, the later value overwrites the earlier one, so the last one wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for any field throws at once rather than being stored.
        0 -> endpointGuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endpointGuid", "endpointGuid", reader)
        1 -> guid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("guid", "guid",
            reader)
        2 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        3 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key missing from the object throws here, naming the first absent field in the order
    // endpointGuid, guid, id, token.
    return Meeting(
        endpointGuid = endpointGuid ?: throw Util.missingProperty("endpointGuid", "endpointGuid",
            reader),
        guid = guid ?: throw Util.missingProperty("guid", "guid", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        token = token ?: throw Util.missingProperty("token", "token", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Meeting?) {
    // A null value is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("endpointGuid")
    stringAdapter.toJson(writer, value_.endpointGuid)
    writer.name("guid")
    stringAdapter.toJson(writer, value_.guid)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.endObject()
  }
}
