/*
 * Reads and writes ContentStreamingInfo as a JSON object with one optional string key. Unlike the
 * boolean flag adapter, both a missing key and a JSON null yield a null state, so fromJson does
 * not fail on absent data. Unknown keys are skipped, and toJson always emits the single key.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
class ContentStreamingInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentStreamingInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("contentStreamingState")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "contentStreamingState")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ContentStreamingInfo").append(')') }

  override fun fromJson(reader: JsonReader): ContentStreamingInfo {
    // Stays null if the key never appears, so {} decodes to ContentStreamingInfo(null).
    var contentStreamingState: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The field is nullable, so no unexpectedNull check follows the read.
        0 -> contentStreamingState = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ContentStreamingInfo(
        contentStreamingState = contentStreamingState
    )
  }

  override fun toJson(writer: JsonWriter, value_: ContentStreamingInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contentStreamingState")
    nullableStringAdapter.toJson(writer, value_.contentStreamingState)
    writer.endObject()
  }
}
