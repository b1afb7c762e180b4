/*
 * Translates JSON objects to and from VendorResponse through Moshi. fromJson reads keys one at a
 * time, stores "name", "logo" and "id" via one nullable String adapter, and skips unknown keys. It
 * constructs the object after endObject. toJson writes the three keys in that order.
 */
package com.rensatia.inmeeting.interpreter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VendorResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VendorResponse>() {
    /**
     * selectName gives 0 for "name", 1 for "logo" and 2 for "id", the order the branches expect.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "logo", "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    override fun fromJson(reader: JsonReader): VendorResponse {
        // Each field stays null unless its key appears, so {} decodes to all nulls.
        var name: String? = null
        var logo: String? = null
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> logo = nullableStringAdapter.fromJson(reader)
                2 -> id = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unlisted keys, as in {"id":"3","rank":2}, are discarded, leaving id "3".
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VendorResponse(
            name = name,
            logo = logo,
            id = id
        )
    }

    override fun toJson(writer: JsonWriter, value_: VendorResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        // Null values are left out unless the writer serializes nulls.
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("logo")
        nullableStringAdapter.toJson(writer, value_.logo)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    /**
     * The label "GeneratedJsonAdapter(VendorResponse)" identifies this adapter when printed.
     */
    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(")
            append("VendorResponse").append(')')
        }
}
