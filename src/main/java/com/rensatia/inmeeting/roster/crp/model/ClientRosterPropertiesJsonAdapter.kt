/*
 * Reads and writes ClientRosterProperties with Moshi, using one boxed adapter per value type.
 * fromJson collects the eight known fields into a slot array indexed by their position in options,
 * then builds the object, filling defaults where a value is absent or null. toJson always writes
 * all eight names in the same order.
 */
package com.rensatia.inmeeting.roster.crp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for ClientRosterProperties, as the code generator writes one for @JsonClass classes
 * (the tree lacks it): absent and null values keep the class's defaults.
 */
class ClientRosterPropertiesJsonAdapter(moshi: Moshi) : JsonAdapter<ClientRosterProperties>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "breakoutSessionsCapable", "isEntering", "privateChatCapable", "raisedHandAt",
        "supportDemotionToWaitingRoom", "xid", "uid", "extId"
    )
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType)
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType)
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java)

    override fun toString(): String = "GeneratedJsonAdapter(ClientRosterProperties)"

    override fun fromJson(reader: JsonReader): ClientRosterProperties {
        // Slot i holds the value for options name i. Unset slots stay null, which is how absent
        // and explicit null values come to be treated alike.
        val values = arrayOfNulls<Any>(8)
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for an unknown name without consuming it, so the else branch
            // skips the name and then its value.
            when (val index = reader.selectName(options)) {
                0, 1, 2, 4 -> values[index] = booleanAdapter.fromJson(reader)
                3 -> values[index] = longAdapter.fromJson(reader)
                5, 6, 7 -> values[index] = stringAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"raisedHandAt":1700} with no other fields yields raisedHandAt 1700,
        // privateChatCapable false, supportDemotionToWaitingRoom true and null for the rest.
        return ClientRosterProperties(
            breakoutSessionsCapable = values[0] as Boolean?,
            isEntering = values[1] as Boolean?,
            privateChatCapable = values[2] as Boolean? ?: false,
            raisedHandAt = values[3] as Long?,
            supportDemotionToWaitingRoom = if (values[4] != null) values[4] as Boolean else true,
            xid = values[5] as String?,
            uid = values[6] as String?,
            extId = values[7] as String?
        )
    }

    override fun toJson(writer: JsonWriter, value: ClientRosterProperties?) {
        // Only non-null values are accepted here; a nullable use needs the nullSafe wrapper the
        // message names.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null fields are not skipped here; they are handed to the boxed adapters as null values.
        writer.name("breakoutSessionsCapable"); booleanAdapter.toJson(writer, value.breakoutSessionsCapable)
        writer.name("isEntering"); booleanAdapter.toJson(writer, value.isEntering)
        writer.name("privateChatCapable"); booleanAdapter.toJson(writer, value.privateChatCapable)
        writer.name("raisedHandAt"); longAdapter.toJson(writer, value.raisedHandAt)
        writer.name("supportDemotionToWaitingRoom"); booleanAdapter.toJson(writer, value.supportDemotionToWaitingRoom)
        writer.name("xid"); stringAdapter.toJson(writer, value.xid)
        writer.name("uid"); stringAdapter.toJson(writer, value.uid)
        writer.name("extId"); stringAdapter.toJson(writer, value.extId)
        writer.endObject()
    }
}
