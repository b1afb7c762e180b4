/*
 * Reads and writes Sender as a JSON object with optional name and guid keys. Both fields share one
 * nullable String adapter, so an absent key and an explicit JSON null both give null and neither
 * stops parsing. Unknown keys are skipped.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SenderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Sender>() {
    /**
     * Index 0 is name and 1 is guid, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name","guid")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    override fun toString(): String = "GeneratedJsonAdapter(Sender)"

    override fun fromJson(reader: JsonReader): Sender {
        var name: String? = null
        var guid: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> guid = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName did not consume the unmatched name, so the name and its value are
                    // skipped together.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Sender(
                name = name,
                guid = guid
        )
    }

    override fun toJson(writer: JsonWriter, value_: Sender?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Both keys go to the writer every time, through the same nullable adapter.
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("guid")
        nullableStringAdapter.toJson(writer, value_.guid)
        writer.endObject()
    }
}
