/*
 * Reads and writes a Participant as a JSON object with the keys "id", "moderator" and
 * "endpointGuid". fromJson scans the keys once and routes each one, by its index in options, to a
 * value adapter. After the object closes, it requires all three fields. toJson writes them in that
 * same fixed order. One String adapter serves both string fields.
 */
package com.rensatia.inmeeting.breakoutsession.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParticipantJsonAdapter(moshi: Moshi) : JsonAdapter<Participant>() {

    /**
     * Indices returned by selectName follow this order: 0 is id, 1 is moderator, 2 is
     * endpointGuid, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "moderator", "endpointGuid")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * Kotlin's Boolean::class.java is the Java primitive boolean class, so Moshi is asked for its
     * primitive boolean adapter.
     */
    private val moderatorAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java,
            emptySet(), "moderator")

    override fun toString(): String = "GeneratedJsonAdapter(Participant)"

    override fun fromJson(reader: JsonReader): Participant {
        var id: String? = null
        var moderator: Boolean? = null
        var endpointGuid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice keeps its last value; an explicit JSON null for id or endpointGuid
            // fails at once with unexpectedNull.
            when (reader.selectName(this.options)) {
                0 -> {
                    id = this.idAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    moderator = this.moderatorAdapter.fromJson(reader)
                    if (moderator == null) {
                        throw Util.unexpectedNull("moderator", "moderator", reader)
                    }
                }
                2 -> {
                    // endpointGuid is read with the same String adapter as id, since both are
                    // plain strings.
                    endpointGuid = this.idAdapter.fromJson(reader)
                    if (endpointGuid == null) {
                        throw Util.unexpectedNull("endpointGuid", "endpointGuid", reader)
                    }
                }
                -1 -> {
                    // Unrecognised keys and their values are discarded.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in declaration order, so the first absent field is the one reported. For
        // example, {"id":"a","moderator":true} fails with missingProperty for endpointGuid.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (moderator == null) {
            throw Util.missingProperty("moderator", "moderator", reader)
        }
        if (endpointGuid == null) {
            throw Util.missingProperty("endpointGuid", "endpointGuid", reader)
        }
        return Participant(id = id, moderator = moderator, endpointGuid = endpointGuid)
    }

    override fun toJson(writer: JsonWriter, value: Participant?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.idAdapter.toJson(writer, value.id)
        writer.name("moderator")
        this.moderatorAdapter.toJson(writer, value.moderator)
        writer.name("endpointGuid")
        this.idAdapter.toJson(writer, value.endpointGuid)
        writer.endObject()
    }
}
