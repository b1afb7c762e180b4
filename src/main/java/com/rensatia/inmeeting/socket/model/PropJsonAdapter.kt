/*
 * Converts between JSON objects and Prop values with Moshi. fromJson reads the seven known keys
 * into local nullable holders and builds a Prop only after the object has closed. toJson writes
 * the same seven keys back in a fixed order. The key table and the String and Long adapters are
 * built once per instance from the given Moshi and reused on every call.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PropJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Prop>() {
    /**
     * selectName returns the position in this list, so 0 is endpointGuid and 6 is status, matching
     * the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("endpointGuid",
            "joinTime", "meetingGuid", "meetingToken", "name", "seamEndpointGuid", "status")

    /**
     * One String adapter serves all six text fields; the last argument only names the field in
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "endpointGuid")

    /**
     * Built for the primitive long type, so joinTime is read and written as a JSON number.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "joinTime")

    override fun toString(): String = "GeneratedJsonAdapter(Prop)"

    override fun fromJson(reader: JsonReader): Prop {
        // Each holder stays null until its key is seen; if a key appears twice, the later value
        // replaces the earlier one.
        var endpointGuid: String? = null
        var joinTime: Long? = null
        var meetingGuid: String? = null
        var meetingToken: String? = null
        var name: String? = null
        var seamEndpointGuid: String? = null
        var status: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required field stops parsing with an error instead of leaving
                // the holder null.
                0 -> endpointGuid = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("endpointGuid", "endpointGuid", reader)
                1 -> joinTime = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("joinTime", "joinTime", reader)
                2 -> meetingGuid = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("meetingGuid", "meetingGuid", reader)
                3 -> meetingToken = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("meetingToken", "meetingToken", reader)
                4 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                5 -> seamEndpointGuid = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("seamEndpointGuid", "seamEndpointGuid", reader)
                6 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                -1 -> {
                    // selectName returned -1 without consuming the name, so the unknown name and
                    // its whole value, nested or not, are skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key that never appeared is reported here as missing; for example, an object lacking
        // status throws even when the other six are present.
        return Prop(
                endpointGuid = endpointGuid ?: throw Util.missingProperty("endpointGuid",
                "endpointGuid", reader),
                joinTime = joinTime ?: throw Util.missingProperty("joinTime", "joinTime", reader),
                meetingGuid = meetingGuid ?: throw Util.missingProperty("meetingGuid",
                "meetingGuid", reader),
                meetingToken = meetingToken ?: throw Util.missingProperty("meetingToken",
                "meetingToken", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                seamEndpointGuid = seamEndpointGuid ?: throw Util.missingProperty("seamEndpointGuid",
                "seamEndpointGuid", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Prop?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every field is written, in the same order as the key table.
        writer.beginObject()
        writer.name("endpointGuid")
        stringAdapter.toJson(writer, value_.endpointGuid)
        writer.name("joinTime")
        longAdapter.toJson(writer, value_.joinTime)
        writer.name("meetingGuid")
        stringAdapter.toJson(writer, value_.meetingGuid)
        writer.name("meetingToken")
        stringAdapter.toJson(writer, value_.meetingToken)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("seamEndpointGuid")
        stringAdapter.toJson(writer, value_.seamEndpointGuid)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
