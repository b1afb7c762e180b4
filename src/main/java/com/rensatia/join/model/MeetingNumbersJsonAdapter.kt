/*
 * Converts MeetingNumbers to and from JSON objects with Moshi. Reading matches each key against a
 * fixed name table, hands its value to one of three nullable adapters, and builds the data class
 * once the object closes. Writing emits all ten keys in a fixed order through the same adapters.
 * The adapters are obtained once from the Moshi instance in the constructor and reused by every
 * call.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

class MeetingNumbersJsonAdapter(moshi: Moshi) : JsonAdapter<MeetingNumbers>() {
  /**
   * A name's position in this list is the index that selectName returns, so the order must stay in
   * step with the when branches in fromJson; for example, "numbers" is index 3.
   */
  private val options = JsonReader.Options.of("allowDirectDial", "meetingId", "moderatorPasscode",
      "numbers", "participantPasscode", "partnerIntegratedMeeting", "precision",
      "pstnLocalizationSupported", "pstnNumbersUrl", "useAttendeePasscode")

  /**
   * One boxed-Boolean adapter serves all four flags; javaObjectType requests java.lang.Boolean so
   * that a JSON null can become a Kotlin null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "allowDirectDial")

  /**
   * Shared by all four string fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "meetingId")

  /**
   * Building a parameterized List type makes Moshi return a list adapter that reads each element
   * through the BjnNumbers adapter.
   */
  private val nullableListOfBjnNumbersAdapter: JsonAdapter<List<BjnNumbers>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BjnNumbers::class.java),
      emptySet(), "numbers")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): MeetingNumbers {
    // Each local starts as null, so a key missing from the JSON leaves its property null, and a
    // key that appears twice keeps the last value.
    var allowDirectDial: Boolean? = null
    var meetingId: String? = null
    var moderatorPasscode: String? = null
    var numbers: List<BjnNumbers>? = null
    var participantPasscode: String? = null
    var partnerIntegratedMeeting: Boolean? = null
    var precision: String? = null
    var pstnLocalizationSupported: Boolean? = null
    var pstnNumbersUrl: String? = null
    var useAttendeePasscode: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching index in options, or -1 when the name is unknown.
      when (reader.selectName(options)) {
        0 -> allowDirectDial = nullableBooleanAdapter.fromJson(reader)
        1 -> meetingId = nullableStringAdapter.fromJson(reader)
        2 -> moderatorPasscode = nullableStringAdapter.fromJson(reader)
        3 -> numbers = nullableListOfBjnNumbersAdapter.fromJson(reader)
        4 -> participantPasscode = nullableStringAdapter.fromJson(reader)
        5 -> partnerIntegratedMeeting = nullableBooleanAdapter.fromJson(reader)
        6 -> precision = nullableStringAdapter.fromJson(reader)
        7 -> pstnLocalizationSupported = nullableBooleanAdapter.fromJson(reader)
        8 -> pstnNumbersUrl = nullableStringAdapter.fromJson(reader)
        9 -> useAttendeePasscode = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped too, or the reader would try to read it as the next name.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace.
    reader.endObject()
    return MeetingNumbers(
        allowDirectDial = allowDirectDial,
        meetingId = meetingId,
        moderatorPasscode = moderatorPasscode,
        numbers = numbers,
        participantPasscode = participantPasscode,
        partnerIntegratedMeeting = partnerIntegratedMeeting,
        precision = precision,
        pstnLocalizationSupported = pstnLocalizationSupported,
        pstnNumbersUrl = pstnNumbersUrl,
        useAttendeePasscode = useAttendeePasscode
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: MeetingNumbers?) {
    // Null is rejected here instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, even when its value is null.
    writer.beginObject()
    writer.name("allowDirectDial")
    nullableBooleanAdapter.toJson(writer, value_.allowDirectDial)
    writer.name("meetingId")
    nullableStringAdapter.toJson(writer, value_.meetingId)
    writer.name("moderatorPasscode")
    nullableStringAdapter.toJson(writer, value_.moderatorPasscode)
    writer.name("numbers")
    nullableListOfBjnNumbersAdapter.toJson(writer, value_.numbers)
    writer.name("participantPasscode")
    nullableStringAdapter.toJson(writer, value_.participantPasscode)
    writer.name("partnerIntegratedMeeting")
    nullableBooleanAdapter.toJson(writer, value_.partnerIntegratedMeeting)
    writer.name("precision")
    nullableStringAdapter.toJson(writer, value_.precision)
    writer.name("pstnLocalizationSupported")
    nullableBooleanAdapter.toJson(writer, value_.pstnLocalizationSupported)
    writer.name("pstnNumbersUrl")
    nullableStringAdapter.toJson(writer, value_.pstnNumbersUrl)
    writer.name("useAttendeePasscode")
    nullableBooleanAdapter.toJson(writer, value_.useAttendeePasscode)
    writer.endObject()
  }

  /**
   * Label shown only when the adapter itself is printed.
   */
  override fun toString(): String = "GeneratedJsonAdapter(MeetingNumbers)"
}
