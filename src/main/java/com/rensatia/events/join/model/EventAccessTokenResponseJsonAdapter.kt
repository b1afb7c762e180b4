/*
 * Reads and writes EventAccessTokenResponse as a JSON object whose single required field,
 * access_token, maps to eventToken. Other input fields are skipped, and toJson throws on a null
 * value rather than writing JSON null.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class EventAccessTokenResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventAccessTokenResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("access_token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "eventToken")

  public override fun fromJson(reader: JsonReader): EventAccessTokenResponse {
    var eventToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The error names both the Kotlin property and the JSON key, because the two differ here.
        0 -> eventToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventToken",
            "access_token", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only after the whole object is consumed, so an object without access_token fails
    // here with a missing-property error.
    return EventAccessTokenResponse(
        eventToken = eventToken ?: throw Util.missingProperty("eventToken", "access_token",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EventAccessTokenResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, value_.eventToken)
    writer.endObject()
  }

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("EventAccessTokenResponse").append(')') }
}
