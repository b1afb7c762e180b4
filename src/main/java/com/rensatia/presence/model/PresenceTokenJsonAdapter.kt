/*
 * Converts PresenceToken to and from JSON objects with Moshi. fromJson reads fields by name into
 * nullable locals and skips unknown keys. It builds the token only if all four fields were seen,
 * and a JSON null in any field fails at once. toJson writes all four fields in a fixed order
 * through two delegate adapters.
 */
package com.rensatia.presence.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [PresenceToken] that rejects missing or null properties
 */
class PresenceTokenJsonAdapter(moshi: Moshi) : JsonAdapter<PresenceToken>() {

    /**
     * The order of names here sets the selectName results 0 to 3 that fromJson matches on, so
     * reordering names needs matching changes there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "pnToken", "publishKey", "subscribeKey",
        "expiresInMins"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, kotlin.collections.emptySet(),
        "pnToken"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType ?: Int::class.java,
        emptySet(),
        "expiresInMins"
    )

    override fun fromJson(reader: JsonReader): PresenceToken {
        // Each local stays null until its key is read, so a null after the loop means the key was
        // absent.
        var pnToken: String? = null
        var publishKey: String? = null
        var subscribeKey: String? = null
        var expiresInMins: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A duplicate key overwrites the earlier value, so the last occurrence wins.
                0 ->
                    pnToken = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pnToken", "pnToken", reader)
                1 ->
                    publishKey = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("publishKey", "publishKey", reader)
                2 ->
                    subscribeKey = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subscribeKey", "subscribeKey", reader)
                3 ->
                    expiresInMins = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("expiresInMins", "expiresInMins", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped so that payloads with extra fields still parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"pnToken":"a","publishKey":"b","subscribeKey":"c"} gets through the loop
        // but throws here because expiresInMins is missing.
        return PresenceToken(
            pnToken = pnToken ?: throw Util.missingProperty("pnToken", "pnToken", reader),
            publishKey = publishKey
                ?: throw Util.missingProperty("publishKey", "publishKey", reader),
            subscribeKey = subscribeKey
                ?: throw Util.missingProperty("subscribeKey", "subscribeKey", reader),
            expiresInMins = expiresInMins
                ?: throw Util.missingProperty("expiresInMins", "expiresInMins", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PresenceToken?) {
        // Rejects a null token, so callers that need null output must wrap this adapter with
        // nullSafe().
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("pnToken")
        stringAdapter.toJson(writer, value_.pnToken)
        writer.name("publishKey")
        stringAdapter.toJson(writer, value_.publishKey)
        writer.name("subscribeKey")
        stringAdapter.toJson(writer, value_.subscribeKey)
        writer.name("expiresInMins")
        intAdapter.toJson(writer, value_.expiresInMins)
        writer.endObject()
    }

    /**
     * This is the label shown when the adapter is printed, such as in debug logs.
     */
    override fun toString(): String = "GeneratedJsonAdapter(PresenceToken)"
}
