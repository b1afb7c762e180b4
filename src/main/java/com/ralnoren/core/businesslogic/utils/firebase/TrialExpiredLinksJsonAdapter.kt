/*
 * Converts TrialExpiredLinks to and from a JSON object with string fields contact_us and
 * see_plans, using one shared String adapter. Both fields are required. fromJson fails on a null
 * value as soon as it reads one and on a missing key once the object closes, and it skips unknown
 * keys.
 */
package com.ralnoren.core.businesslogic.utils.firebase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class TrialExpiredLinksJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TrialExpiredLinks>() {
  private val options: JsonReader.Options = JsonReader.Options.of("contact_us", "see_plans")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "contactUs")

  override fun fromJson(reader: JsonReader): TrialExpiredLinks {
    var contactUs: String? = null
    var seePlans: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the name's index in options, so cases 0 and 1 must keep the order of
      // the keys listed there; -1 covers any other name.
      when (reader.selectName(options)) {
        0 -> {
          contactUs = stringAdapter.fromJson(reader)
          if (contactUs == null) {
            throw Util.unexpectedNull("contactUs", "contact_us", reader)
          }
        }
        1 -> {
          seePlans = stringAdapter.fromJson(reader)
          if (seePlans == null) {
            throw Util.unexpectedNull("seePlans", "see_plans", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TrialExpiredLinks(
        contactUs = contactUs ?: throw Util.missingProperty("contactUs", "contact_us", reader),
        seePlans = seePlans ?: throw Util.missingProperty("seePlans", "see_plans", reader)
    )
  }

  /**
   * Always writes both keys, contact_us first and then see_plans.
   */
  override fun toJson(writer: JsonWriter, value_: TrialExpiredLinks?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contact_us")
    stringAdapter.toJson(writer, value_.contactUs)
    writer.name("see_plans")
    stringAdapter.toJson(writer, value_.seePlans)
    writer.endObject()
  }

  /**
   * The capacity of 42 covers the 39-character result.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TrialExpiredLinks").append(')') }
}
