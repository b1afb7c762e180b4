/*
 * Converts EventRoster objects to and from JSON objects with seven optional, nullable keys.
 * fromJson reads keys in any order, routes each through an option table to a delegate obtained
 * from Moshi at construction, skips unknown keys and builds the roster from what it found; toJson
 * writes all seven keys in a fixed order. The participant key is handed to whatever adapter Moshi
 * resolves for EventParticipant, so a nested participant object is decoded by that adapter rather
 * than here.
 */
package com.rensatia.events.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class EventRosterJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventRoster>() {
  /**
   * Index order here must match the when branches in fromJson: "endpointGuid" is sixth, so it is
   * branch 5, and "notificationTime" is seventh, so it is branch 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("participant",
      "notificationType", "name", "oldName", "role", "endpointGuid", "notificationTime")

  private val nullableEventParticipantAdapter: JsonAdapter<EventParticipant?> =
      moshi.adapter(EventParticipant::class.java, emptySet(), "participant")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "notificationType")

  /**
   * javaObjectType asks for the boxed java.lang.Long type, so a JSON null can come back as null
   * instead of needing a primitive long.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "notificationTime")

  public override fun fromJson(reader: JsonReader): EventRoster {
    reader.beginObject()
    var participant: EventParticipant? = null
    var notificationType: String? = null
    var name: String? = null
    var oldName: String? = null
    var role: String? = null
    var endpointGuid: String? = null
    var notificationTime: Long? = null
    // Missing keys leave their field null, and duplicated keys keep the last value read.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> participant = nullableEventParticipantAdapter.fromJson(reader)
        1 -> notificationType = nullableStringAdapter.fromJson(reader)
        2 -> name = nullableStringAdapter.fromJson(reader)
        3 -> oldName = nullableStringAdapter.fromJson(reader)
        4 -> role = nullableStringAdapter.fromJson(reader)
        5 -> endpointGuid = nullableStringAdapter.fromJson(reader)
        6 -> notificationTime = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // An unknown name (index -1) is skipped together with its entire value so the next
          // hasNext check starts at the following key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EventRoster(
      participant = participant,
      notificationType = notificationType,
      name = name,
      oldName = oldName,
      role = role,
      endpointGuid = endpointGuid,
      notificationTime = notificationTime,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EventRoster?) {
    // A null roster is rejected; the nullSafe wrapper is needed to write JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("participant")
    nullableEventParticipantAdapter.toJson(writer, value_.participant)
    writer.name("notificationType")
    nullableStringAdapter.toJson(writer, value_.notificationType)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("oldName")
    nullableStringAdapter.toJson(writer, value_.oldName)
    writer.name("role")
    nullableStringAdapter.toJson(writer, value_.role)
    writer.name("endpointGuid")
    nullableStringAdapter.toJson(writer, value_.endpointGuid)
    writer.name("notificationTime")
    nullableLongAdapter.toJson(writer, value_.notificationTime)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("EventRoster").append(')')
    }
}
