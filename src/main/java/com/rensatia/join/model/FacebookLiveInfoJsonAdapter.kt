/*
 * Reads and writes FacebookLiveInfo as a JSON object with two optional string keys, sharing one
 * nullable String adapter for both. fromJson leaves an absent key, or one given as JSON null, as
 * null, so {} yields both fields null and never throws.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FacebookLiveInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FacebookLiveInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("streamStatus",
      "streamConsumer")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "streamStatus")

  override fun fromJson(reader: JsonReader): FacebookLiveInfo {
    var streamStatus: String? = null
    var streamConsumer: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, so 0 is streamStatus and 1 is
      // streamConsumer; reordering options must keep these branches in step.
      when (reader.selectName(options)) {
        0 -> streamStatus = nullableStringAdapter.fromJson(reader)
        1 -> streamConsumer = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown keys are consumed together with their values so the reader stays aligned for
          // the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FacebookLiveInfo(
        streamStatus = streamStatus,
        streamConsumer = streamConsumer
    )
  }

  override fun toJson(writer: JsonWriter, value_: FacebookLiveInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Both names are always written; a null field goes through the nullable adapter as a JSON null
    // value.
    writer.name("streamStatus")
    nullableStringAdapter.toJson(writer, value_.streamStatus)
    writer.name("streamConsumer")
    nullableStringAdapter.toJson(writer, value_.streamConsumer)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(FacebookLiveInfo)"
}
