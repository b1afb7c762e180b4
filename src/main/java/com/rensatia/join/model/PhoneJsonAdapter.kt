/*
 * Converts Phone to and from a JSON object whose only key is pstn, following the same pattern as
 * the PairingInfo adapter. Reading ignores unknown keys and accepts a missing or null pstn.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PhoneJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Phone>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pstn")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "pstn")

  /**
   * Because pstn is nullable, an empty object {} decodes to Phone(pstn = null) without error.
   */
  override fun fromJson(reader: JsonReader): Phone {
    var pstn: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> pstn = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Phone(
        pstn = pstn
    )
  }

  /**
   * The pstn name is always written; a null value is emitted or dropped according to the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: Phone?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pstn")
    nullableStringAdapter.toJson(writer, value_.pstn)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Phone)"
}
