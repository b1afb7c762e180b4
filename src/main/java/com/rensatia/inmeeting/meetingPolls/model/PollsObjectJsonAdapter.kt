/*
 * Maps PollsObject to and from a flat JSON object with the keys pollId, title, userId and
 * creatorName. Reading starts every field at null, fills each field from the key it matches and
 * skips any other key, so absent keys stay null. Writing emits all four keys in a fixed order,
 * including those whose values are null.
 */
package com.rensatia.inmeeting.meetingPolls.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PollsObjectJsonAdapter(moshi: Moshi) : JsonAdapter<PollsObject>() {
    /**
     * selectName returns the index of the matching key in this order, so the when branches in
     * fromJson must stay in step with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pollId", "title", "userId", "creatorName")

    /**
     * One string adapter serves all four fields because each of them is a nullable String.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "pollId")

    override fun fromJson(reader: JsonReader): PollsObject {
        var pollId: String? = null
        var title: String? = null
        var userId: String? = null
        var creatorName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the input repeats a key, each occurrence overwrites the earlier value, so the
                // last one wins.
                0 -> pollId = nullableStringAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> userId = nullableStringAdapter.fromJson(reader)
                3 -> creatorName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PollsObject(
                pollId = pollId,
                title = title,
                userId = userId,
                creatorName = creatorName)
    }

    override fun toJson(writer: JsonWriter, value_: PollsObject?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pollId")
        nullableStringAdapter.toJson(writer, value_.pollId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value_.userId)
        writer.name("creatorName")
        nullableStringAdapter.toJson(writer, value_.creatorName)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("PollsObject").append(')')
    }
}
