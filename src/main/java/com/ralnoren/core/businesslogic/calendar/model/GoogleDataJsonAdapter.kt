/*
 * Converts GoogleData to and from a JSON object whose only known key is items. It hands the events
 * to Moshi's adapter for Set<GoogleCalendarData> and skips any other key on read.
 */
package com.ralnoren.core.businesslogic.calendar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class GoogleDataJsonAdapter(moshi: Moshi) : JsonAdapter<GoogleData>() {

  private val options: JsonReader.Options = JsonReader.Options.of("items")

  /**
   * Reads a JSON array into a Set, so events that are equal field by field keep only one copy.
   */
  private val setOfGoogleCalendarDataAdapter: JsonAdapter<Set<GoogleCalendarData>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, GoogleCalendarData::class.java),
      emptySet(), "items")

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): GoogleData {
    var items: Set<GoogleCalendarData>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // items is required. A JSON null throws here, and a missing key throws missingProperty
        // once the object ends.
        0 -> items = setOfGoogleCalendarDataAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("items", "items", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GoogleData(
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  /**
   * Throws on a null GoogleData instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: GoogleData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    setOfGoogleCalendarDataAdapter.toJson(writer, value.items)
    writer.endObject()
  }

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("GoogleData").append(')')
    }
}
