/*
 * Converts CalendarUserInfo to and from a JSON object with a single email field. fromJson scans
 * every key, skips unknown ones and keeps the last email it sees. It builds the object only after
 * endObject, and toJson writes that one field.
 */
package com.ralnoren.core.businesslogic.calendar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CalendarUserInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CalendarUserInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CalendarUserInfo").append(')') }

  override fun fromJson(reader: JsonReader): CalendarUserInfo {
    var email: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null value fails at once, which is a separate failure from the missing-key
        // check below.
        0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
            reader)
      }
    }
    reader.endObject()
    // If no email key appeared, missingProperty is thrown instead of constructing the object; for
    // example, {"name":"x"} fails here after the name is skipped.
    return CalendarUserInfo(
        email = email ?: throw Util.missingProperty("email", "email", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CalendarUserInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.endObject()
  }
}
