/*
 * Moshi adapter that reads and writes FetchScheduleEventResponse as a JSON object with nextPageKey
 * and events. Each field is delegated to an adapter obtained from the Moshi instance at
 * construction. Reading matches names against a prebuilt options table, so absent fields stay null
 * and unknown ones are skipped.
 */
package com.rensatia.scheduling.model

import com.rensatia.scheduling.MeetingDetailsResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class FetchScheduleEventResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<FetchScheduleEventResponse>() {
    /**
     * Order matters: selectName returns 0 for nextPageKey and 1 for events, matching the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("nextPageKey", "events")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java,
        emptySet(), "nextPageKey")

    private val nullableListOfMeetingDetailsResponseAdapter:
    JsonAdapter<List<MeetingDetailsResponse>?> =
        moshi.adapter<List<MeetingDetailsResponse>?>(
            Types.newParameterizedType(List::class.java, MeetingDetailsResponse::class.java),
            emptySet(), "events")

    override fun fromJson(reader: JsonReader): FetchScheduleEventResponse {
        var nextPageKey: String? = null
        var events: List<MeetingDetailsResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A name that repeats overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> nextPageKey = nullableStringAdapter.fromJson(reader)
                1 -> events = nullableListOfMeetingDetailsResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FetchScheduleEventResponse(
            nextPageKey = nextPageKey,
            events = events
        )
    }

    override fun toJson(writer: JsonWriter, value_: FetchScheduleEventResponse?) {
        // A null top-level value is rejected; wrapping this adapter with nullSafe() writes JSON
        // null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Names are written unconditionally; whether a null field survives as JSON null depends on
        // the writer's serializeNulls setting.
        writer.name("nextPageKey")
        nullableStringAdapter.toJson(writer, value_.nextPageKey)
        writer.name("events")
        nullableListOfMeetingDetailsResponseAdapter.toJson(writer, value_.events)
        writer.endObject()
    }

    /**
     * 56 is only the builder's initial capacity.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("FetchScheduleEventResponse").append(')')
    }
}
