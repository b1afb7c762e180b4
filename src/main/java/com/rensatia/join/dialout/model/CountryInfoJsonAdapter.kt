/*
 * Reads and writes CountryInfo as a JSON object with three required string fields, countryName,
 * countryCode and country, all handled by one shared String adapter from Moshi. Parsing accepts
 * the fields in any order and builds the object only after the closing brace.
 */
package com.rensatia.join.dialout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CountryInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CountryInfo>() {
  /**
   * Option order fixes the indices: countryName is 0, countryCode 1, country 2, and any other key
   * gives -1.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("countryName", "countryCode", "country")

  /**
   * One String adapter serves all three fields since they share a type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "countryName")

  override fun fromJson(reader: JsonReader): CountryInfo {
    var countryName: String? = null
    var countryCode: String? = null
    var country: String? = null
    reader.beginObject()
    // A repeated key overwrites the earlier value, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          countryName = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("countryName", "countryName", reader)
        }
        1 -> {
          countryCode = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("countryCode", "countryCode", reader)
        }
        2 -> {
          country = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("country", "country", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are checked in order, so {"countryName":"x","country":"y"} fails with a
    // missing-property error on countryCode.
    return CountryInfo(
        countryName = countryName ?: throw Util.missingProperty("countryName", "countryName",
        reader),
        countryCode = countryCode ?: throw Util.missingProperty("countryCode", "countryCode",
        reader),
        country = country ?: throw Util.missingProperty("country", "country", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CountryInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Fields are always written in this fixed order, whatever order they were read in.
    writer.beginObject()
    writer.name("countryName")
    stringAdapter.toJson(writer, value_.countryName)
    writer.name("countryCode")
    stringAdapter.toJson(writer, value_.countryCode)
    writer.name("country")
    stringAdapter.toJson(writer, value_.country)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CountryInfo)"
}
