/*
 * Converts a DialOutRequest to and from a JSON object whose three fields are all required strings.
 * fromJson matches each key against options, keeps values in nullable locals and builds the
 * request only after the object is closed. toJson writes the same three names in a fixed order.
 * Both directions share one String adapter taken from the Moshi instance.
 */
package com.rensatia.join.dialout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DialOutRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DialOutRequest>() {
  /**
   * The position of each name sets its index (0, 1, 2) in the when branches of fromJson, so
   * reordering names without the branches would put values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pairedParticipantGuid",
      "phoneNumber", "countryCode")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "pairedParticipantGuid")

  public override fun fromJson(reader: JsonReader): DialOutRequest {
    var pairedParticipantGuid: String? = null
    var phoneNumber: String? = null
    var countryCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for any field throws at once rather than being stored.
        0 -> pairedParticipantGuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pairedParticipantGuid", "pairedParticipantGuid", reader)
        1 -> phoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneNumber", "phoneNumber", reader)
        2 -> countryCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryCode", "countryCode", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key is absent, missingProperty is thrown, and if a key repeats, the last value wins.
    // For example, {"phoneNumber":"1","countryCode":"2"} fails on pairedParticipantGuid.
    return DialOutRequest(
        pairedParticipantGuid = pairedParticipantGuid ?: throw Util.missingProperty("pairedParticipantGuid", "pairedParticipantGuid", reader),
        phoneNumber = phoneNumber ?: throw Util.missingProperty("phoneNumber", "phoneNumber", reader),
        countryCode = countryCode ?: throw Util.missingProperty("countryCode", "countryCode", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DialOutRequest?) {
    // A null request cannot be written directly and throws here.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pairedParticipantGuid")
    stringAdapter.toJson(writer, value_.pairedParticipantGuid)
    writer.name("phoneNumber")
    stringAdapter.toJson(writer, value_.phoneNumber)
    writer.name("countryCode")
    stringAdapter.toJson(writer, value_.countryCode)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("DialOutRequest").append(')')
    }
}
