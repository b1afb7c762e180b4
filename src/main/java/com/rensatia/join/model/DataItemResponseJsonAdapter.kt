/*
 * Maps DataItemResponse to and from a JSON object with four string keys. A single nullable string
 * adapter, taken from Moshi once in the constructor, reads and writes all four fields. fromJson
 * assembles the object only after the whole JSON object has been consumed.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class DataItemResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DataItemResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "url", "thumbnailUrl",
      "duration")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  override fun toString(): String = "GeneratedJsonAdapter(DataItemResponse)"

  override fun fromJson(reader: JsonReader): DataItemResponse {
    var title: String? = null
    var url: String? = null
    var thumbnailUrl: String? = null
    var duration: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's position in options, from 0 for title through 3 for duration,
      // or -1 for any other key. Skipping both the name and its value keeps the reader positioned
      // at the next member.
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> url = nullableStringAdapter.fromJson(reader)
        2 -> thumbnailUrl = nullableStringAdapter.fromJson(reader)
        3 -> duration = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DataItemResponse(
        title = title,
        url = url,
        thumbnailUrl = thumbnailUrl,
        duration = duration
    )
  }

  override fun toJson(writer: JsonWriter, value_: DataItemResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("thumbnailUrl")
    nullableStringAdapter.toJson(writer, value_.thumbnailUrl)
    writer.name("duration")
    nullableStringAdapter.toJson(writer, value_.duration)
    writer.endObject()
  }
}
