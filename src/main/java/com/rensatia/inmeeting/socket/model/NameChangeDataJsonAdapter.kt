/*
 * Converts NameChangeData to and from a JSON object keyed user, numeric_id and access_token. The
 * user value goes to whatever adapter the Moshi instance supplies for UserData. Both string keys
 * share a single string adapter. Every field is nullable, so a missing key never makes parsing
 * fail, and the locals start as null until a matching key is read.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi-generated adapter for [NameChangeData].
 */
class NameChangeDataJsonAdapter(moshi: Moshi) : JsonAdapter<NameChangeData>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("user", "numeric_id", "access_token")

    private val nullableUserDataAdapter: JsonAdapter<UserData?> =
        moshi.adapter(UserData::class.java, emptySet(), "user")

    /**
     * The numeric_id label is only the name given at lookup; this same adapter also reads and
     * writes access_token.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "numeric_id")

    override fun fromJson(reader: JsonReader): NameChangeData {
        var user: UserData? = null
        var numeric_id: String? = null
        var access_token: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes 0, 1 and 2 follow the order in options, and -1 marks an unknown key, whose
            // name and value are skipped.
            when (reader.selectName(options)) {
                0 -> user = nullableUserDataAdapter.fromJson(reader)
                1 -> numeric_id = nullableStringAdapter.fromJson(reader)
                2 -> access_token = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Each key seen overwrites its local, so if a key appears twice the later value is kept.
        return NameChangeData(
            user = user,
            numeric_id = numeric_id,
            access_token = access_token,
        )
    }

    /**
     * A null NameChangeData throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: NameChangeData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as they appear in options.
        writer.beginObject()
        writer.name("user")
        nullableUserDataAdapter.toJson(writer, value_.user)
        writer.name("numeric_id")
        nullableStringAdapter.toJson(writer, value_.numeric_id)
        writer.name("access_token")
        nullableStringAdapter.toJson(writer, value_.access_token)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NameChangeData)"
}
