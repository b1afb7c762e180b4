/*
 * Reads and writes OutlookOrganizer as a JSON object with one optional key, emailAddress, and
 * skips every other key. Because the address defaults to null and is never checked, any JSON
 * object, even an empty one, yields an organizer.
 */
package com.ralnoren.core.businesslogic.calendar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OutlookOrganizerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OutlookOrganizer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("emailAddress")

  private val nullableEmailAddressAdapter: JsonAdapter<EmailAddress?> =
      moshi.adapter(EmailAddress::class.java, emptySet(), "emailAddress")

  override fun toString(): String = "GeneratedJsonAdapter(OutlookOrganizer)"

  override fun fromJson(reader: JsonReader): OutlookOrganizer {
    var emailAddress: EmailAddress? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here is kept as a null address rather than treated as an error.
          emailAddress = nullableEmailAddressAdapter.fromJson(reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OutlookOrganizer(
      emailAddress = emailAddress
    )
  }

  /**
   * A null organizer is rejected, but an organizer with a null address is written normally.
   */
  override fun toJson(writer: JsonWriter, value_: OutlookOrganizer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("emailAddress")
    nullableEmailAddressAdapter.toJson(writer, value_.emailAddress)
    writer.endObject()
  }
}
