/*
 * Maps Label to and from a JSON object whose only known key, default, holds an optional string.
 * fromJson never fails on a missing or null default, since both leave the field null.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LabelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Label>() {
  private val options: JsonReader.Options = JsonReader.Options.of("default")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "default")

  override fun fromJson(reader: JsonReader): Label {
    var default: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> default = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Any other key is skipped with its value, so the loop keeps reading at the next name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Label(
        default = default
    )
  }

  override fun toJson(writer: JsonWriter, value_: Label?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("default")
    // A null default is passed to the nullable adapter, which writes it as a JSON null value.
    nullableStringAdapter.toJson(writer, value_.default)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Label)"
}
