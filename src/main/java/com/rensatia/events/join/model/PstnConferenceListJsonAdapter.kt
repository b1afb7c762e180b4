/*
 * Converts between a JSON object and PstnConferenceList with Moshi, treating each of its five
 * fields as an optional string. fromJson walks the object's keys, matches each one against the
 * options table, stores the value by index, and builds the result once the object closes. toJson
 * writes the five names back in a fixed order. One shared string adapter handles every field, so a
 * JSON null and a missing key both end up as a null field.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PstnConferenceListJsonAdapter(moshi: Moshi) : JsonAdapter<PstnConferenceList>() {
          
  /**
   * The positions in this list are the indexes that selectName returns, so the when branches below
   * depend on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("countryName", "conferenceId",
      "phoneNumber", "tollFreeNumber", "emailPremiumNumberLink")
  
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "countryName")
  
  override fun toString(): String = "GeneratedJsonAdapter(PstnConferenceList)"
  
  override fun fromJson(reader: JsonReader): PstnConferenceList {
    reader.beginObject()
    var countryName: String? = null
    var conferenceId: String? = null
    var phoneNumber: String? = null
    var tollFreeNumber: String? = null
    var emailPremiumNumberLink: String? = null
    while (reader.hasNext()) {
      // If a key is repeated in the input, the later value overwrites the earlier one, so the last
      // occurrence wins.
      when (reader.selectName(this.options)) {
        0 -> countryName = this.nullableStringAdapter.fromJson(reader)
        1 -> conferenceId = this.nullableStringAdapter.fromJson(reader)
        2 -> phoneNumber = this.nullableStringAdapter.fromJson(reader)
        3 -> tollFreeNumber = this.nullableStringAdapter.fromJson(reader)
        4 -> emailPremiumNumberLink = this.nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PstnConferenceList(
        countryName = countryName,
        conferenceId = conferenceId,
        phoneNumber = phoneNumber,
        tollFreeNumber = tollFreeNumber,
        emailPremiumNumberLink = emailPremiumNumberLink
    )
  }
  
  /**
   * Every field name is written even when its value is null, so how nulls appear in the output
   * depends on the writer's null settings.
   */
  override fun toJson(writer: JsonWriter, value_: PstnConferenceList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("countryName")
    this.nullableStringAdapter.toJson(writer, value_.countryName)
    writer.name("conferenceId")
    this.nullableStringAdapter.toJson(writer, value_.conferenceId)
    writer.name("phoneNumber")
    this.nullableStringAdapter.toJson(writer, value_.phoneNumber)
    writer.name("tollFreeNumber")
    this.nullableStringAdapter.toJson(writer, value_.tollFreeNumber)
    writer.name("emailPremiumNumberLink")
    this.nullableStringAdapter.toJson(writer, value_.emailPremiumNumberLink)
    writer.endObject()
  }
}
