/*
 * Reads and writes a BreakOutSessionResponse as a JSON object with the keys "id" and
 * "breakoutRooms". Both value adapters are obtained from the Moshi instance once, in the
 * constructor, and reused on every call. fromJson walks the object's keys once and matches each
 * against options by index. After the object closes, it requires that both fields were seen.
 * toJson writes them back in a fixed order.
 */
package com.rensatia.inmeeting.breakoutsession.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BreakOutSessionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BreakOutSessionResponse>() {

    /**
     * selectName returns a key's position in this list, so 0 is "id" and 1 is "breakoutRooms";
     * reordering it would send values to the wrong branch below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "breakoutRooms")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Built as a parameterized List type so Moshi can supply an adapter for each BreakOutRoom
     * element.
     */
    private val breakoutRoomsAdapter: JsonAdapter<List<BreakOutRoom>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BreakOutRoom::class.java),
            emptySet(), "breakoutRooms")

    override fun toString(): String = "GeneratedJsonAdapter(BreakOutSessionResponse)"

    override fun fromJson(reader: JsonReader): BreakOutSessionResponse {
        var id: String? = null
        var breakoutRooms: List<BreakOutRoom>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(this.options)) {
                0 -> {
                    id = this.idAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    breakoutRooms = this.breakoutRoomsAdapter.fromJson(reader)
                    if (breakoutRooms == null) {
                        throw Util.unexpectedNull("breakoutRooms", "breakoutRooms", reader)
                    }
                }
                -1 -> {
                    // Unknown keys are skipped, name and value, so extra fields in the response
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that was absent fails here with missingProperty, while a key present with a JSON
        // null already failed inside the loop with unexpectedNull.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (breakoutRooms == null) {
            throw Util.missingProperty("breakoutRooms", "breakoutRooms", reader)
        }
        return BreakOutSessionResponse(id = id, breakoutRooms = breakoutRooms)
    }

    override fun toJson(writer: JsonWriter, value: BreakOutSessionResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.idAdapter.toJson(writer, value.id)
        writer.name("breakoutRooms")
        this.breakoutRoomsAdapter.toJson(writer, value.breakoutRooms)
        writer.endObject()
    }
}
