/*
 * Converts advanced meeting options between a JSON object and AdvancedMeetingOptions, where every
 * field is optional. fromJson looks up each name in a fixed option table and skips unknown keys.
 * Any absent or null field stays null, so the read never fails for a missing property. toJson
 * writes all three names in a fixed order.
 */
package com.rensatia.waitingroom.participant.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AdvancedMeetingOptionsJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdvancedMeetingOptions>() {

  private val options: JsonReader.Options = JsonReader.Options.of("encryptionType",
      "teleVisitEnabled", "allowInterpreters")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "encryptionType")

  /**
   * The boxed Boolean type gets Moshi's null-safe adapter, so a JSON null reads as null, and this
   * one instance serves both flags.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "teleVisitEnabled")

  override fun fromJson(reader: JsonReader): AdvancedMeetingOptions {
    var encryptionType: String? = null
    var teleVisitEnabled: Boolean? = null
    var allowInterpreters: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Branch numbers follow the order of names in options, and a repeated key keeps its last
      // value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> encryptionType = nullableStringAdapter.fromJson(reader)
        1 -> teleVisitEnabled = nullableBooleanAdapter.fromJson(reader)
        2 -> allowInterpreters = nullableBooleanAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return AdvancedMeetingOptions(
        encryptionType = encryptionType,
        teleVisitEnabled = teleVisitEnabled,
        allowInterpreters = allowInterpreters
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdvancedMeetingOptions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Null fields go through the adapters as null, and whether the name then appears depends on
    // the writer's serializeNulls setting.
    writer.name("encryptionType")
    nullableStringAdapter.toJson(writer, value_.encryptionType)
    writer.name("teleVisitEnabled")
    nullableBooleanAdapter.toJson(writer, value_.teleVisitEnabled)
    writer.name("allowInterpreters")
    nullableBooleanAdapter.toJson(writer, value_.allowInterpreters)
    writer.endObject()
  }

  override fun toString() = "GeneratedJsonAdapter(AdvancedMeetingOptions)"
}
