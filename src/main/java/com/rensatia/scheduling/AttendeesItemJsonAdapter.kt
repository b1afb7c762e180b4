/*
 * Converts AttendeesItem to and from a JSON object with optional email and meetingDetails keys.
 * fromJson skips unknown keys and leaves any absent field null, so an empty object {} yields
 * AttendeesItem(null, null); toJson writes both keys every time, handing null values to the field
 * adapters.
 */
package com.rensatia.scheduling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttendeesItemJsonAdapter(moshi: Moshi) : JsonAdapter<AttendeesItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email", "meetingDetails")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")

  /**
   * Uses the boxed Int type so a JSON null can come back as null for the nullable meetingDetails.
   */
  private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(), "meetingDetails")

  override fun fromJson(reader: JsonReader): AttendeesItem {
    var email: String? = null
    var meetingDetails: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> email = stringAdapter.fromJson(reader)
        1 -> meetingDetails = integerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves a name it cannot match unconsumed, so skipName must run before
          // skipValue drops that key's value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttendeesItem(
        email = email,
        meetingDetails = meetingDetails
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttendeesItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("meetingDetails")
    integerAdapter.toJson(writer, value_.meetingDetails)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AttendeesItem").append(')') }
}
