/*
 * Reads and writes VendorLanguageResponse as a JSON object with Moshi. fromJson walks the keys,
 * routing "code" and "name" into locals through a shared nullable String adapter and skipping
 * others. It then builds the result. toJson writes both keys in order.
 */
package com.rensatia.inmeeting.interpreter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VendorLanguageResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VendorLanguageResponse>() {
    /**
     * Index order here must match the 0 and 1 branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "code")

    override fun fromJson(reader: JsonReader): VendorLanguageResponse {
        var code: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so {"code":"a","code":"b"} yields
                // code "b".
                0 -> code = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // The name and its whole value, even a nested object, are skipped so the loop
                    // stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VendorLanguageResponse(
            code = code,
            name = name
        )
    }

    override fun toJson(writer: JsonWriter, value_: VendorLanguageResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        // Null properties are omitted unless the writer serializes nulls.
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(47) {
            append("GeneratedJsonAdapter(")
            append("VendorLanguageResponse").append(')')
        }
}
