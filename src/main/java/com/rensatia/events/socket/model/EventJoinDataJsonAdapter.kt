/*
 * Reads and writes EventJoinData JSON objects with Moshi. fromJson walks the object's keys, hands
 * each known field to a per-type adapter and skips unknown ones, while a bitmask records whether
 * protocol was seen. When protocol was present, the data class constructor runs directly.
 * Otherwise a cached reflective default-argument constructor receives the mask so Kotlin fills in
 * protocol's default. toJson writes the five names in a fixed order.
 */
package com.rensatia.events.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class EventJoinDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EventJoinData>() {
  /**
   * Name positions here match the selectName branches 0 to 4, so reordering the names changes
   * which field each value lands in.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user", "event_id",
      "access_token", "protocol", "guid")

  private val nullableEventUserDataAdapter: JsonAdapter<EventUserData?> =
      moshi.adapter(EventUserData::class.java, emptySet(), "user")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "event_id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "protocol")

  @Volatile
  private var constructorRef: Constructor<EventJoinData>? = null

  override fun fromJson(reader: JsonReader): EventJoinData {
    var result: EventJoinData? = null
    // Visit each key in the JSON object and bind to properties, or skip.
    var user: EventUserData? = null
    var event_id: String? = null
    var access_token: String? = null
    // The placeholder 0 reaches the constructor only when protocol is absent, and the mask then
    // tells Kotlin to ignore it.
    var protocol: Int? = 0
    var guid: String? = null
    // Starts with all bits set; clearing bit 3 (protocol's parameter position) marks protocol as
    // read. For example, -1 and the inverse of 8 gives 0xfffffff7.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> user = nullableEventUserDataAdapter.fromJson(reader)
        1 -> event_id = nullableStringAdapter.fromJson(reader)
        2 -> access_token = nullableStringAdapter.fromJson(reader)
        3 -> {
          // A JSON null for protocol is rejected because the property is a non-null Int.
          protocol = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("protocol",
              "protocol", reader)
          mask = mask and (1 shl 3).inv()
        }
        4 -> guid = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
   // Only protocol's bit is cleared here, so every value is known and no reflection is needed.
   if (mask == 0xfffffff7.toInt()) {
      result = EventJoinData(
          user = user,
          event_id = event_id,
          access_token = access_token,
          protocol = protocol ?: 0,
          guid = guid
      )
    } else {
      // Looked up once and kept in a volatile field; concurrent first calls may each look it up,
      // but they store the same constructor.
      var constructor = constructorRef
      if (constructor == null) {
        // Kotlin's synthetic default-argument constructor takes the five properties, then an int
        // mask of parameters to default, then a marker argument.
        constructor = EventJoinData::class.java.getDeclaredConstructor(
            EventUserData::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = constructor
      }
      // With bit 3 still set in mask, Kotlin replaces the placeholder protocol with its default of
      // 2.
      result = constructor.newInstance(
        user,
        event_id,
        access_token,
        protocol,
        guid,
        mask,
        null
      )
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: EventJoinData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    nullableEventUserDataAdapter.toJson(writer, value_.user)
    writer.name("event_id")
    nullableStringAdapter.toJson(writer, value_.event_id)
    writer.name("access_token")
    nullableStringAdapter.toJson(writer, value_.access_token)
    writer.name("protocol")
    intAdapter.toJson(writer, value_.protocol)
    writer.name("guid")
    nullableStringAdapter.toJson(writer, value_.guid)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("EventJoinData").append(')')
    }
}
