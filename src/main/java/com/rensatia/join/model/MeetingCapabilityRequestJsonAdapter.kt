/*
 * Reads and writes MeetingCapabilityRequest as a JSON object with a required "connectionGuid"
 * string and a required "capabilities" array, and hands each value to an adapter taken from the
 * supplied Moshi instance. fromJson accepts the fields in any order and skips unknown keys. It
 * builds the object only after endObject. toJson writes both keys in a fixed order and throws on a
 * null value.
 */
package com.rensatia.join.model

import com.rensatia.join.MediaCapability
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MeetingCapabilityRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MeetingCapabilityRequest>() {
  /**
   * Order matters here: selectName returns 0 for "connectionGuid" and 1 for "capabilities", which
   * matches the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("connectionGuid", "capabilities")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "connectionGuid")

  private val listOfMediaCapabilityAdapter: JsonAdapter<List<MediaCapability>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MediaCapability::class.java),
      emptySet(), "capabilities")

  override fun fromJson(reader: JsonReader): MeetingCapabilityRequest {
    var connectionGuid: String? = null
    var capabilities: List<MediaCapability>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once, while a key that never appears is caught later
        // as a missing property.
        0 -> connectionGuid = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("connectionGuid", "connectionGuid", reader)
        1 -> capabilities = listOfMediaCapabilityAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("capabilities", "capabilities", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated key keeps the last value read; for example, two connectionGuid entries "a" then
    // "b" give "b".
    return MeetingCapabilityRequest(
        connectionGuid = connectionGuid ?: throw Util.missingProperty("connectionGuid",
            "connectionGuid", reader),
        capabilities = capabilities ?: throw Util.missingProperty("capabilities", "capabilities",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MeetingCapabilityRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("connectionGuid")
    stringAdapter.toJson(writer, value_.connectionGuid)
    writer.name("capabilities")
    listOfMediaCapabilityAdapter.toJson(writer, value_.capabilities)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("MeetingCapabilityRequest").append(')')
    }
}
