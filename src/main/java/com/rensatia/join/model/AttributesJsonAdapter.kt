/*
 * Converts Attributes to and from JSON objects with Moshi. fromJson walks the object's keys and
 * matches each against options by index. It fills one local variable per field, then builds the
 * data class once the object ends. toJson writes the six keys in a fixed order. Two nested
 * adapters are each shared by all the fields of matching type.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated JSON adapter for: [Attributes]
 */
class AttributesJsonAdapter(moshi: Moshi) : JsonAdapter<Attributes>() {
    /**
     * The key order here fixes the indices 0 to 5 that selectName returns in fromJson; reordering
     * it without renumbering the when branches would send values into the wrong fields.
     */
    private val options = JsonReader.Options.of(
        "channelName", "channel_id", "id", "name", "type", "value"
    )

    /**
     * One String? adapter is reused for channelName, name, type and value.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "channelName"
    )

    /**
     * The boxed Integer type lets a JSON null decode to a null Int; this adapter is shared by
     * channel_id and id.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "channel_id"
    )

    /**
     * Any key missing from the input leaves its field null, since every local starts at null.
     */
    override fun fromJson(reader: JsonReader): Attributes {
        reader.beginObject()

        var channelName: String? = null

        var channel_id: Int? = null

        var id: Int? = null

        var name: String? = null

        var type: String? = null

        var value: String? = null

        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins. For
            // example, {"id":5,"extra":[1,2]} sets id to 5, skips extra entirely and leaves the
            // other five fields null.
            when (reader.selectName(options)) {
                0 -> channelName = nullableStringAdapter.fromJson(reader)

                1 -> channel_id = nullableIntAdapter.fromJson(reader)

                2 -> id = nullableIntAdapter.fromJson(reader)

                3 -> name = nullableStringAdapter.fromJson(reader)

                4 -> type = nullableStringAdapter.fromJson(reader)

                5 -> value = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // This is reached only after endObject, so the input must be a complete object; input that
        // is not an object fails at beginObject.
        return Attributes(
       channelName,
            channel_id,
            id,
            name,
            type,
            value
        )
    }

    override fun toJson(writer: JsonWriter, value_: Attributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written even when its value is null; whether those nulls appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("channelName")
        nullableStringAdapter.toJson(writer, value_.channelName)

        writer.name("channel_id")
        nullableIntAdapter.toJson(writer, value_.channel_id)

        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)

        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Attributes)"
    }
}
