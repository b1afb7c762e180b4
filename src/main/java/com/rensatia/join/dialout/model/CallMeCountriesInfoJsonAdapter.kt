/*
 * Converts CallMeCountriesInfo to and from a JSON object with one required countryList field,
 * handing the list itself to a Moshi adapter for List<CountryInfo> looked up once at construction.
 */
package com.rensatia.join.dialout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CallMeCountriesInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CallMeCountriesInfo>() {
  /**
   * selectName returns 0 for countryList and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("countryList")

  private val listOfCountryInfoAdapter: JsonAdapter<List<CountryInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CountryInfo::class.java),
      emptySet(), "countryList")

  override fun fromJson(reader: JsonReader): CallMeCountriesInfo {
    var countryList: List<CountryInfo>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for countryList is rejected here rather than stored.
          countryList = listOfCountryInfoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("countryList", "countryList", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value keeps the reader on the next key, so unknown fields are
          // tolerated.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, countryList is still null and parsing fails here, after the
    // object is closed.
    return CallMeCountriesInfo(
        countryList = countryList ?: throw Util.missingProperty("countryList", "countryList",
        reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CallMeCountriesInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("countryList")
    listOfCountryInfoAdapter.toJson(writer, value_.countryList)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CallMeCountriesInfo)"
}
