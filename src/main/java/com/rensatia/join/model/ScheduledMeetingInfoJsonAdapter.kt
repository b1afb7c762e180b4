/*
 * Converts ScheduledMeetingInfo to and from JSON objects with Moshi. The constructor gets one
 * delegate adapter per property type from the supplied Moshi instance, and fromJson and toJson
 * share those adapters. fromJson reads each known key into a nullable local, skips unknown keys,
 * and then builds the data class. It fails if either required boolean is null or absent. toJson
 * writes all seventeen keys in the same order as the options table.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ScheduledMeetingInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ScheduledMeetingInfo>() {
  /**
   * The position of each name here is its branch number in fromJson's when; for example, "start"
   * is 7 and "configurations" is 16. Reordering or inserting a name without renumbering those
   * branches would store values in the wrong locals.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("addAttendeePasscode", "title",
      "attendeePasscode", "advancedMeetingOptions", "customMeetingProperties", "isLargeMeeting",
      "timezone", "start", "endPointType", "deleted", "endPointVersion", "end", "allow720p", "id",
      "locked", "isExpired", "configurations")

  /**
   * Serves only the two non-null properties, addAttendeePasscode and isExpired, and is looked up
   * with the primitive Boolean class, unlike nullableBooleanAdapter, which uses the boxed type.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "addAttendeePasscode")

  /**
   * Shared by all five String properties: title, attendeePasscode, timezone, endPointType and
   * endPointVersion.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableAdvancedMeetingOptionsAdapter: JsonAdapter<AdvancedMeetingOptions?> =
      moshi.adapter(AdvancedMeetingOptions::class.java, emptySet(), "advancedMeetingOptions")

  private val nullableCustomMeetingPropertiesAdapter: JsonAdapter<CustomMeetingProperties?> =
      moshi.adapter(CustomMeetingProperties::class.java, emptySet(), "customMeetingProperties")

  /**
   * Shared by isLargeMeeting, deleted, allow720p and locked.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isLargeMeeting")

  /**
   * Reads and writes both start and end.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "start")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "id")

  private val nullableLiveInterpretationResponseAdapter:
      JsonAdapter<LiveInterpretationResponse?> = moshi.adapter(LiveInterpretationResponse::class.java,
      emptySet(), "configurations")

  /**
   * 44 is only the builder's starting capacity; the finished text,
   * GeneratedJsonAdapter(ScheduledMeetingInfo), is 42 characters long.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ScheduledMeetingInfo").append(')') }

  public override fun fromJson(reader: JsonReader): ScheduledMeetingInfo {
    // Every property starts as null, even the two required ones, so a null after the loop shows
    // that a required key never appeared, or that an optional key was absent or explicitly null.
    var addAttendeePasscode: Boolean? = null
    var title: String? = null
    var attendeePasscode: String? = null
    var advancedMeetingOptions: AdvancedMeetingOptions? = null
    var customMeetingProperties: CustomMeetingProperties? = null
    var isLargeMeeting: Boolean? = null
    var timezone: String? = null
    var start: Long? = null
    var endPointType: String? = null
    var deleted: Boolean? = null
    var endPointVersion: String? = null
    var end: Long? = null
    var allow720p: Boolean? = null
    var id: Int? = null
    var locked: Boolean? = null
    var isExpired: Boolean? = null
    var configurations: LiveInterpretationResponse? = null
    reader.beginObject()
    // Keys may arrive in any order, and if a key repeats, the later value overwrites the earlier
    // one.
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit JSON null for this required key fails here, before the rest of the object is
        // read.
        0 -> addAttendeePasscode = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("addAttendeePasscode", "addAttendeePasscode", reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> attendeePasscode = nullableStringAdapter.fromJson(reader)
        3 -> advancedMeetingOptions =
            nullableAdvancedMeetingOptionsAdapter.fromJson(reader)
        4 -> customMeetingProperties =
            nullableCustomMeetingPropertiesAdapter.fromJson(reader)
        5 -> isLargeMeeting = nullableBooleanAdapter.fromJson(reader)
        6 -> timezone = nullableStringAdapter.fromJson(reader)
        7 -> start = nullableLongAdapter.fromJson(reader)
        8 -> endPointType = nullableStringAdapter.fromJson(reader)
        9 -> deleted = nullableBooleanAdapter.fromJson(reader)
        10 -> endPointVersion = nullableStringAdapter.fromJson(reader)
        11 -> end = nullableLongAdapter.fromJson(reader)
        12 -> allow720p = nullableBooleanAdapter.fromJson(reader)
        13 -> id = nullableIntAdapter.fromJson(reader)
        14 -> locked = nullableBooleanAdapter.fromJson(reader)
        15 -> isExpired = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isExpired",
            "isExpired", reader)
        16 -> configurations =
            nullableLiveInterpretationResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested object or array, so parsing
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so that the reader is left positioned after this object for the
    // code that called fromJson.
    reader.endObject()
    // A required key that never appeared throws here through Util.missingProperty. For example,
    // {"addAttendeePasscode":true} on its own fails on isExpired, while every optional property
    // simply stays null.
    return ScheduledMeetingInfo(
        addAttendeePasscode = addAttendeePasscode ?: throw Util.missingProperty("addAttendeePasscode",
            "addAttendeePasscode", reader),
        title = title,
        attendeePasscode = attendeePasscode,
        advancedMeetingOptions = advancedMeetingOptions,
        customMeetingProperties = customMeetingProperties,
        isLargeMeeting = isLargeMeeting,
        timezone = timezone,
        start = start,
        endPointType = endPointType,
        deleted = deleted,
        endPointVersion = endPointVersion,
        end = end,
        allow720p = allow720p,
        id = id,
        locked = locked,
        isExpired = isExpired ?: throw Util.missingProperty("isExpired", "isExpired", reader),
        configurations = configurations
    )
  }

  /**
   * Writes every property through the same adapters that fromJson uses, null ones included;
   * whether null values actually appear in the output depends on the writer's serializeNulls
   * setting.
   */
  public override fun toJson(writer: JsonWriter, value_: ScheduledMeetingInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each key name written below matches an entry in options, so this output reads back through
    // fromJson without any key falling into the skip branch.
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
    writer.name("isLargeMeeting")
    nullableBooleanAdapter.toJson(writer, value_.isLargeMeeting)
    writer.name("timezone")
    nullableStringAdapter.toJson(writer, value_.timezone)
    writer.name("start")
    nullableLongAdapter.toJson(writer, value_.start)
    writer.name("endPointType")
    nullableStringAdapter.toJson(writer, value_.endPointType)
    writer.name("deleted")
    nullableBooleanAdapter.toJson(writer, value_.deleted)
    writer.name("endPointVersion")
    nullableStringAdapter.toJson(writer, value_.endPointVersion)
    writer.name("end")
    nullableLongAdapter.toJson(writer, value_.end)
    writer.name("allow720p")
    nullableBooleanAdapter.toJson(writer, value_.allow720p)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("locked")
    nullableBooleanAdapter.toJson(writer, value_.locked)
    writer.name("isExpired")
    booleanAdapter.toJson(writer, value_.isExpired)
    writer.name("configurations")
    nullableLiveInterpretationResponseAdapter.toJson(writer, value_.configurations)
    writer.endObject()
  }
}
