/*
 * Converts OutlookCalendarData to and from a JSON object by collecting each known key into a local
 * variable and building the instance only after the object closes. Nested values (body, start and
 * end times, location, attendee list, organizer) go to adapters obtained from the Moshi instance
 * passed to the constructor. On reading, every property except subject must be present and
 * non-null, and unknown keys are skipped. On writing, the eight keys are named in one fixed order.
 */
package com.ralnoren.core.businesslogic.calendar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OutlookCalendarDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OutlookCalendarData>() {
  /**
   * selectName returns a key's position in this list, so the when branches in fromJson depend on
   * this order: 0 is id and 7 is organizer.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "subject", "body", "start",
      "end", "location", "attendees", "organizer")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Subject is the only property allowed to be null, so values from this adapter are stored
   * without a null check.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subject")

  private val bodyAdapter: JsonAdapter<Body> = moshi.adapter(Body::class.java, emptySet(), "body")

  /**
   * A single adapter serves both start and end.
   */
  private val eventDateTimeAdapter: JsonAdapter<EventDateTime> =
      moshi.adapter(EventDateTime::class.java, emptySet(), "start")

  private val locationAdapter: JsonAdapter<Location> = moshi.adapter(Location::class.java,
      emptySet(), "location")

  private val listOfOutlookEventAttendeeAdapter:
      JsonAdapter<List<OutlookEventAttendee>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      OutlookEventAttendee::class.java), emptySet(), "attendees")

  private val outlookOrganizerAdapter: JsonAdapter<OutlookOrganizer> =
      moshi.adapter(OutlookOrganizer::class.java, emptySet(), "organizer")

  override fun toString(): String = "GeneratedJsonAdapter(OutlookCalendarData)"

  /**
   * Reads the object in one pass. If a key appears twice, the later value overwrites the earlier
   * one.
   */
  override fun fromJson(reader: JsonReader): OutlookCalendarData {
    var id: String? = null
    var subject: String? = null
    var body: Body? = null
    var start: EventDateTime? = null
    var end: EventDateTime? = null
    var location: Location? = null
    var attendees: List<OutlookEventAttendee>? = null
    var organizer: OutlookOrganizer? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a required key fails here at once. A key that is simply
          // absent is reported only after the whole object is read. For example, "id":null throws
          // here, but a missing id throws at construction.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          subject = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          body = bodyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body", reader)
        }
        3 -> {
          start = eventDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start",
              "start", reader)
        }
        4 -> {
          end = eventDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "end",
              reader)
        }
        5 -> {
          location = locationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
              "location", reader)
        }
        6 -> {
          attendees = listOfOutlookEventAttendeeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "attendees", "attendees", reader)
        }
        7 -> {
          organizer = outlookOrganizerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "organizer", "organizer", reader)
        }
        -1 -> {
          // The -1 case covers keys not in options. Both the name and its whole value are
          // consumed, so extra fields are ignored rather than rejected.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Missing required properties are checked in argument order, so if several are absent, id is
    // reported before body and the rest.
    reader.endObject()
    return OutlookCalendarData(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      subject = subject,
      body = body ?: throw Util.missingProperty("body", "body", reader),
      start = start ?: throw Util.missingProperty("start", "start", reader),
      end = end ?: throw Util.missingProperty("end", "end", reader),
      location = location ?: throw Util.missingProperty("location", "location", reader),
      attendees = attendees ?: throw Util.missingProperty("attendees", "attendees", reader),
      organizer = organizer ?: throw Util.missingProperty("organizer", "organizer", reader)
    )
  }

  /**
   * Names all eight properties in the same order as options. Whether a null subject actually
   * appears in the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: OutlookCalendarData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("subject")
    nullableStringAdapter.toJson(writer, value_.subject)
    writer.name("body")
    bodyAdapter.toJson(writer, value_.body)
    writer.name("start")
    eventDateTimeAdapter.toJson(writer, value_.start)
    writer.name("end")
    eventDateTimeAdapter.toJson(writer, value_.end)
    writer.name("location")
    locationAdapter.toJson(writer, value_.location)
    writer.name("attendees")
    listOfOutlookEventAttendeeAdapter.toJson(writer, value_.attendees)
    writer.name("organizer")
    outlookOrganizerAdapter.toJson(writer, value_.organizer)
    writer.endObject()
  }
}
