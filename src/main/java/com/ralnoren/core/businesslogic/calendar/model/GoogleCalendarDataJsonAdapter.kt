/*
 * Converts GoogleCalendarData to and from JSON objects with Moshi. fromJson walks the object's
 * names and matches each one against options by index. It hands each value to a per-type adapter,
 * keeps the results in locals, and builds the data class once the object ends. toJson writes every
 * property back in a fixed order. The per-type adapters are taken from the Moshi instance once, at
 * construction, and both directions share them.
 */
package com.ralnoren.core.businesslogic.calendar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class GoogleCalendarDataJsonAdapter(moshi: Moshi) : JsonAdapter<GoogleCalendarData>() {

  /**
   * The order of names here sets the indices that selectName returns, so the when branches in
   * fromJson must follow the same order; for example, "start" is index 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "summary",
      "description", "location", "organizer", "start", "end", "conferenceData", "recurrence",
      "attendees")

  /**
   * Used only for id. The ?: in fromJson turns a JSON null for id into an unexpectedNull error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by summary, description and location. Unlike the id path, a JSON null here is kept as
   * null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "summary")

  private val nullableGoogleOrganizerAdapter: JsonAdapter<GoogleOrganizer?> =
      moshi.adapter(GoogleOrganizer::class.java, emptySet(), "organizer")

  /**
   * One adapter serves both start and end.
   */
  private val nullableEventDateTimeAdapter: JsonAdapter<EventDateTime?> =
      moshi.adapter(EventDateTime::class.java, emptySet(), "start")

  private val nullableConferenceDataAdapter: JsonAdapter<ConferenceData?> =
      moshi.adapter(ConferenceData::class.java, emptySet(), "conferenceData")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "recurrence")

  private val nullableListOfGoogleEventAttendeeAdapter:
      JsonAdapter<List<GoogleEventAttendee>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GoogleEventAttendee::class.java),
      emptySet(), "attendees")

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): GoogleCalendarData {
    // Each local starts as null, so a key that never appears stays null. For id, a null after the
    // loop means the key was missing.
    var id: String? = null
    var summary: String? = null
    var description: String? = null
    var location: String? = null
    var organizer: GoogleOrganizer? = null
    var start: EventDateTime? = null
    var end: EventDateTime? = null
    var conferenceData: ConferenceData? = null
    var recurrence: List<String>? = null
    var attendees: List<GoogleEventAttendee>? = null

    reader.beginObject()
    // Each pass consumes one name/value pair. If a key repeats, the later value overwrites the
    // earlier one.
    while (reader.hasNext()) {
      // selectName returns the index of the current name within options, or -1 for a name that is
      // not listed.
      when (reader.selectName(options)) {
        // A present but null id fails here at once. An absent id fails only after the object ends,
        // with missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> summary = nullableStringAdapter.fromJson(reader)
        2 -> description = nullableStringAdapter.fromJson(reader)
        3 -> location = nullableStringAdapter.fromJson(reader)
        4 -> organizer = nullableGoogleOrganizerAdapter.fromJson(reader)
        5 -> start = nullableEventDateTimeAdapter.fromJson(reader)
        6 -> end = nullableEventDateTimeAdapter.fromJson(reader)
        7 -> conferenceData = nullableConferenceDataAdapter.fromJson(reader)
        8 -> recurrence = nullableListOfStringAdapter.fromJson(reader)
        9 -> attendees = nullableListOfGoogleEventAttendeeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unknown name and its whole value, nested or not, must be consumed, or the
          // next hasNext or selectName would read from inside that value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Nullable fields pass through as read, so a key missing from the JSON and an explicit null
    // give the same result.
    return GoogleCalendarData(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        summary = summary,
        description = description,
        location = location,
        organizer = organizer,
        start = start,
        end = end,
        conferenceData = conferenceData,
        recurrence = recurrence,
        attendees = attendees
    )
  }

  /**
   * A null value is refused rather than written as JSON null. Callers who need null support wrap
   * the adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: GoogleCalendarData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All ten names are written even when a field is null. JsonWriter's serializeNulls setting
    // decides whether those null entries appear in the output.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("summary")
    nullableStringAdapter.toJson(writer, value.summary)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("location")
    nullableStringAdapter.toJson(writer, value.location)
    writer.name("organizer")
    nullableGoogleOrganizerAdapter.toJson(writer, value.organizer)
    writer.name("start")
    nullableEventDateTimeAdapter.toJson(writer, value.start)
    writer.name("end")
    nullableEventDateTimeAdapter.toJson(writer, value.end)
    writer.name("conferenceData")
    nullableConferenceDataAdapter.toJson(writer, value.conferenceData)
    writer.name("recurrence")
    nullableListOfStringAdapter.toJson(writer, value.recurrence)
    writer.name("attendees")
    nullableListOfGoogleEventAttendeeAdapter.toJson(writer, value.attendees)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("GoogleCalendarData").append(')')
    }
}
