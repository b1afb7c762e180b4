/*
 * Converts ActivePollsResponse to and from a JSON object with the single key "polls". Reading
 * walks the object's names, hands the polls value to a list adapter built from the shared Moshi
 * instance, and skips any other key. Writing always emits the "polls" key, even when the list is
 * null.
 */
package com.rensatia.inmeeting.meetingPolls.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ActivePollsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ActivePollsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("polls")

    /**
     * Built once at construction; each element is parsed by whatever adapter this Moshi instance
     * holds for PollsObject.
     */
    private val nullableListOfPollsObjectAdapter: JsonAdapter<List<PollsObject>?> = moshi.adapter(Types.newParameterizedType(List::class.java, PollsObject::class.java), emptySet(), "polls")

    override fun fromJson(reader: JsonReader): ActivePollsResponse {
        var polls: List<PollsObject>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> polls = nullableListOfPollsObjectAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the input has no "polls" key, polls stays null rather than becoming an empty list.
        return ActivePollsResponse(
                polls = polls
        )
    }

    override fun toJson(writer: JsonWriter, value_: ActivePollsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("polls")
        nullableListOfPollsObjectAdapter.toJson(writer, value_.polls)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ActivePollsResponse").append(')')
    }
}
