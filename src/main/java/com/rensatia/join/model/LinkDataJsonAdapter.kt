/*
 * Reads and writes LinkData as a JSON object with Moshi. fromJson maps each key through the
 * options table to a nullable local and skips unknown keys. It passes whatever was found to the
 * LinkData constructor, with null for absent keys. toJson writes title, url and key in that fixed
 * order.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class LinkDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LinkData>() {
  /**
   * Index 0 is title, 1 is url and 2 is key, matching the branches in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("title", "url", "key")

  private val languageTextResponseAdapter: JsonAdapter<LanguageTextResponse?> =
      moshi.adapter(LanguageTextResponse::class.java, emptySet(), "title")

  /**
   * Shared by url and key, both read without a null check.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "url")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("LinkData").append(')') }

  /**
   * A key seen twice keeps its last value; no field is required, so an empty object yields a
   * LinkData of three nulls.
   */
  override fun fromJson(reader: JsonReader): LinkData {
    var title: LanguageTextResponse? = null
    var url: String? = null
    var key: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = languageTextResponseAdapter.fromJson(reader)
        1 -> url = stringAdapter.fromJson(reader)
        2 -> key = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped after its name, or it would be read as the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LinkData(
        title = title,
        url = url,
        key = key
    )
  }

  override fun toJson(writer: JsonWriter, value_: LinkData?) {
    // Rejects null; wrap with nullSafe() to write one.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    languageTextResponseAdapter.toJson(writer, value_.title)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.endObject()
  }
}
