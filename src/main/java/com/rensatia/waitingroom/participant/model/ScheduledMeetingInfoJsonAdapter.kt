/*
 * Maps ScheduledMeetingInfo to and from a JSON object whose keys match the property names, with
 * one adapter per value type resolved from Moshi at construction and shared by every field of that
 * type. Reading accepts keys in any order, skips unknown ones and leaves absent nullable fields
 * null; only addAttendeePasscode must appear with a non-null value. Writing visits all seven
 * properties in declaration order.
 */
package com.rensatia.waitingroom.participant.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScheduledMeetingInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ScheduledMeetingInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("addAttendeePasscode", "title",
      "attendeePasscode", "advancedMeetingOptions", "customMeetingProperties", "start",
      "endPointVersion")

  /**
   * Unlike the nullable adapters below, this one does not accept null, so reading case 0 throws on
   * a JSON null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "addAttendeePasscode")

  /**
   * One String adapter serves title, attendeePasscode and endPointVersion; the trailing name only
   * labels Moshi's error if the lookup fails.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableAdvancedMeetingOptionsAdapter: JsonAdapter<AdvancedMeetingOptions?> =
      moshi.adapter(AdvancedMeetingOptions::class.java, emptySet(), "advancedMeetingOptions")

  private val nullableCustomMeetingPropertiesAdapter: JsonAdapter<CustomMeetingProperties?> =
      moshi.adapter(CustomMeetingProperties::class.java, emptySet(), "customMeetingProperties")

  /**
   * The boxed Long type gives an adapter that returns null for a JSON null instead of failing,
   * which matches start being optional.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "start")

  override fun fromJson(reader: JsonReader): ScheduledMeetingInfo {
    var addAttendeePasscode: Boolean? = null
    var title: String? = null
    var attendeePasscode: String? = null
    var advancedMeetingOptions: AdvancedMeetingOptions? = null
    var customMeetingProperties: CustomMeetingProperties? = null
    var start: Long? = null
    var endPointVersion: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For an object with keys start and foo, selectName yields 5 and then -1, so start is read
      // and foo is skipped.
      when (reader.selectName(options)) {
        0 -> {
             addAttendeePasscode = booleanAdapter.fromJson(reader) ?: throw
                 Util.unexpectedNull("addAttendeePasscode", "addAttendeePasscode", reader)
        }
        1 -> {
             // A JSON null here just stores null, so an explicit null and a missing key end up the
             // same.
             title = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
             attendeePasscode = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
             advancedMeetingOptions = nullableAdvancedMeetingOptionsAdapter.fromJson(reader)
        }
        4 -> {
             customMeetingProperties = nullableCustomMeetingPropertiesAdapter.fromJson(reader)
        }
        5 -> {
             start = nullableLongAdapter.fromJson(reader)
        }
        6 -> {
             endPointVersion = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects included, leaving the reader at the
          // next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only addAttendeePasscode is checked here: if it is absent, this throws missingProperty; if
    // it was present but null, case 0 has already thrown unexpectedNull.
    return ScheduledMeetingInfo(
        addAttendeePasscode = addAttendeePasscode ?: throw
            Util.missingProperty("addAttendeePasscode", "addAttendeePasscode", reader),
        title = title,
        attendeePasscode = attendeePasscode,
        advancedMeetingOptions = advancedMeetingOptions,
        customMeetingProperties = customMeetingProperties,
        start = start,
        endPointVersion = endPointVersion
    )
  }

  override fun toJson(writer: JsonWriter, value_: ScheduledMeetingInfo?) {
    // Null values must be handled by a nullSafe wrapper; this adapter throws rather than writing a
    // JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("addAttendeePasscode")
    booleanAdapter.toJson(writer, value_.addAttendeePasscode)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("attendeePasscode")
    nullableStringAdapter.toJson(writer, value_.attendeePasscode)
    writer.name("advancedMeetingOptions")
    nullableAdvancedMeetingOptionsAdapter.toJson(writer, value_.advancedMeetingOptions)
    writer.name("customMeetingProperties")
    nullableCustomMeetingPropertiesAdapter.toJson(writer, value_.customMeetingProperties)
    writer.name("start")
    nullableLongAdapter.toJson(writer, value_.start)
    writer.name("endPointVersion")
    nullableStringAdapter.toJson(writer, value_.endPointVersion)
    writer.endObject()
  }

  /**
   * Yields GeneratedJsonAdapter(ScheduledMeetingInfo); 51 is only the starting capacity.
   */
  override fun toString(): String = buildString(51) { append("GeneratedJsonAdapter(").
  append("ScheduledMeetingInfo").append(')') }
}
