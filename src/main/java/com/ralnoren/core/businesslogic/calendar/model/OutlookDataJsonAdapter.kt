/*
 * Reads and writes OutlookData as a JSON object whose only recognized key, value, holds an array
 * of calendar entries. The array is decoded through a Set adapter from Moshi, which hands each
 * element to the OutlookCalendarData adapter. Because the target is a Set of data-class instances,
 * entries equal in every property collapse into one.
 */
package com.ralnoren.core.businesslogic.calendar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OutlookDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OutlookData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value")

  private val setOfOutlookCalendarDataAdapter: JsonAdapter<Set<OutlookCalendarData>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, OutlookCalendarData::class.java),
      emptySet(), "value")

  override fun toString(): String = "GeneratedJsonAdapter(OutlookData)"

  override fun fromJson(reader: JsonReader): OutlookData {
    var value__: Set<OutlookCalendarData>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null under value fails immediately, while a missing value key fails only after
          // endObject.
          value__ = setOfOutlookCalendarDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "value__", "value", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OutlookData(
      value = value__ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  /**
   * Writes the set as an array under the single value key.
   */
  override fun toJson(writer: JsonWriter, value_: OutlookData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    setOfOutlookCalendarDataAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
