/*
 * Converts EnabledEndpoints to and from a JSON object keyed desktop, phone and roomsystem. Each
 * known value goes through a nested adapter fetched once from the given Moshi and shared by
 * reading and writing, and unknown keys are skipped.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EnabledEndpointsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EnabledEndpoints>() {
  private val options: JsonReader.Options = JsonReader.Options.of("desktop", "phone", "roomsystem")

  private val nullableDesktopAdapter: JsonAdapter<Desktop?> =
      moshi.adapter(Desktop::class.java, emptySet(), "desktop")

  private val nullablePhoneAdapter: JsonAdapter<Phone?> =
      moshi.adapter(Phone::class.java, emptySet(), "phone")

  private val nullableRoomsystemAdapter: JsonAdapter<Roomsystem?> =
      moshi.adapter(Roomsystem::class.java, emptySet(), "roomsystem")

  /**
   * Absent keys stay null, so {} gives EnabledEndpoints(null, null, null), and a repeated key
   * keeps its last value.
   */
  override fun fromJson(reader: JsonReader): EnabledEndpoints {
    var desktop: Desktop? = null
    var phone: Phone? = null
    var roomsystem: Roomsystem? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options (0 desktop, 1 phone, 2 roomsystem), or -1
      // for any other name.
      when (reader.selectName(options)) {
        0 -> desktop = nullableDesktopAdapter.fromJson(reader)
        1 -> phone = nullablePhoneAdapter.fromJson(reader)
        2 -> roomsystem = nullableRoomsystemAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EnabledEndpoints(
        desktop = desktop,
        phone = phone,
        roomsystem = roomsystem
    )
  }

  /**
   * All three keys are always written, and a null field comes out as a JSON null unless the writer
   * drops nulls.
   */
  override fun toJson(writer: JsonWriter, value_: EnabledEndpoints?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("desktop")
    nullableDesktopAdapter.toJson(writer, value_.desktop)
    writer.name("phone")
    nullablePhoneAdapter.toJson(writer, value_.phone)
    writer.name("roomsystem")
    nullableRoomsystemAdapter.toJson(writer, value_.roomsystem)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("EnabledEndpoints").append(')')
    }
}
