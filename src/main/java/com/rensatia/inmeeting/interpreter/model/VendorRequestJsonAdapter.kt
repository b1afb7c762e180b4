/*
 * Maps VendorRequest to and from a single-key JSON object using Moshi. Reading keeps only
 * "languageCode", skips any other key with its value, and yields null when the key is absent.
 * Writing always names that key.
 */
package com.rensatia.inmeeting.interpreter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VendorRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VendorRequest>() {
    /**
     * The one option sits at index 0, matching the single branch below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("languageCode")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "languageCode")

    override fun fromJson(reader: JsonReader): VendorRequest {
        var languageCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> languageCode = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Both calls are needed: skipName alone would leave the value to be read as
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VendorRequest(
            languageCode = languageCode
        )
    }

    override fun toJson(writer: JsonWriter, value_: VendorRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("languageCode")
        // A null languageCode is dropped from the output unless the writer serializes nulls.
        nullableStringAdapter.toJson(writer, value_.languageCode)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(")
            append("VendorRequest").append(')')
        }
}
