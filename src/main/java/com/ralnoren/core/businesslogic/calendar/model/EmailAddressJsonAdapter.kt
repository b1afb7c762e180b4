/*
 * Converts EmailAddress to and from JSON using two nullable string fields that share one adapter.
 * Reading never fails on missing or null values: both start as null and stay null unless a key
 * supplies a string.
 */
package com.ralnoren.core.businesslogic.calendar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class EmailAddressJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EmailAddress>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "address")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("EmailAddress").append(')') }

  override fun fromJson(reader: JsonReader): EmailAddress {
    var name: String? = null
    var address: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null and an absent key both leave name null, so the two cases cannot be told
        // apart after reading.
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> address = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // No default-value handling is needed because both parameters accept null and are passed
    // straight through.
    return EmailAddress(
        name = name,
        address = address
    )
  }

  override fun toJson(writer: JsonWriter, value_: EmailAddress?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes name before address, and a null value goes through nullableStringAdapter instead of
    // raising.
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.endObject()
  }
}
