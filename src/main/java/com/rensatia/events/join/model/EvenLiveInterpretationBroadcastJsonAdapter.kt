/*
 * Reads and writes EvenLiveInterpretationBroadcast as a JSON object with two required string
 * fields, and one Moshi String adapter serves both. fromJson walks the object once and matches
 * each name against a prebuilt options table. It builds the instance only after endObject, so a
 * missing field is reported after the whole object has been consumed. toJson writes both fields in
 * a fixed order and throws on a null value.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EvenLiveInterpretationBroadcastJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EvenLiveInterpretationBroadcast>() {
  /**
   * The order of names here sets the selectName result: 0 is deliveryMode and 1 is liStreamingUrl.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deliveryMode", "liStreamingUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deliveryMode")

  public override fun fromJson(reader: JsonReader): EvenLiveInterpretationBroadcast {
    var deliveryMode: String? = null
    var liStreamingUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once with the field name instead of falling through to
        // the missing-property check below.
        0 -> deliveryMode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "deliveryMode", "deliveryMode", reader)
        1 -> liStreamingUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "liStreamingUrl", "liStreamingUrl", reader)
        -1 -> {
          // Unknown names give -1, and skipping both the name and its value lets extra fields pass
          // through harmlessly.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EvenLiveInterpretationBroadcast(
        deliveryMode = deliveryMode ?: throw Util.missingProperty("deliveryMode", "deliveryMode",
            reader),
        liStreamingUrl = liStreamingUrl ?: throw Util.missingProperty("liStreamingUrl",
            "liStreamingUrl", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EvenLiveInterpretationBroadcast?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deliveryMode")
    stringAdapter.toJson(writer, value_.deliveryMode)
    writer.name("liStreamingUrl")
    stringAdapter.toJson(writer, value_.liStreamingUrl)
    writer.endObject()
  }

  public override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("EvenLiveInterpretationBroadcast").append(')') }
}
