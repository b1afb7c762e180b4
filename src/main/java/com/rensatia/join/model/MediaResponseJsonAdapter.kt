/*
 * Converts a MediaResponse to and from a JSON object with one optional "data" array, passing that
 * array to a list adapter taken from the supplied Moshi instance.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MediaResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MediaResponse>() {
  /**
   * In this options table, index 0 maps to "data", and selectName returns -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableListOfDataItemResponseAdapter: JsonAdapter<List<DataItemResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DataItemResponse::class.java),
      emptySet(), "data")

  override fun fromJson(reader: JsonReader): MediaResponse {
    // Stays null when "data" is absent or is JSON null, so reading {} yields MediaResponse(data =
    // null).
    var data: List<DataItemResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = nullableListOfDataItemResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MediaResponse(
        data = data
    )
  }

  override fun toJson(writer: JsonWriter, value_: MediaResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    // The "data" key is written even when the list is null, and the list adapter decides how that
    // null value appears.
    nullableListOfDataItemResponseAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("MediaResponse").append(')')
    }
}
