/*
 * Converts LanguageTextResponse objects to and from JSON objects keyed by the five language codes.
 * Every value goes through one nullable String adapter obtained from Moshi. Reading fills five
 * locals as names match and builds the object only after the whole JSON object is consumed.
 * Writing emits the keys in a fixed order.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Json Adapter for the LanguageTextResponse
 */
class LanguageTextResponseJsonAdapter(moshi: Moshi): JsonAdapter<LanguageTextResponse>() {
    /**
     * Option positions must match the when branches in fromJson, from de as 0 to es as 4;
     * reordering either would swap languages.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("de", "ja", "en", "fr", "es")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        setOf(), "de")

    /**
     * Reads a LanguageTextResponse from the JSON reader, skipping unknown names.
     */
    override fun fromJson(reader: JsonReader): LanguageTextResponse {
        // A key missing from the input leaves its field null, so an empty object yields all five
        // as null.
        var de: String? = null
        var ja: String? = null
        var en: String? = null
        var fr: String? = null
        var es: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> de = nullableStringAdapter.fromJson(reader)
                1 -> ja = nullableStringAdapter.fromJson(reader)
                2 -> en = nullableStringAdapter.fromJson(reader)
                3 -> fr = nullableStringAdapter.fromJson(reader)
                4 -> es = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for unknown names, so both the name and its value are
                    // skipped before the loop continues.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LanguageTextResponse(de, ja, en, fr, es)
    }

    override fun toJson(writer: JsonWriter, value: LanguageTextResponse?) {
        // A null value is rejected here rather than written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("de")
        nullableStringAdapter.toJson(writer, value.de)
        writer.name("ja")
        nullableStringAdapter.toJson(writer, value.ja)
        writer.name("en")
        nullableStringAdapter.toJson(writer, value.en)
        writer.name("fr")
        nullableStringAdapter.toJson(writer, value.fr)
        writer.name("es")
        nullableStringAdapter.toJson(writer, value.es)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(LanguageTextResponse)"
}
