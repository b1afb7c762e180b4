/*
 * Converts between a JSON object and VendorDetailsResponse with Moshi's streaming reader and
 * writer. Reading matches each key against a fixed option table and sends known values through one
 * shared nullable String adapter. It skips everything else and builds the object only after the
 * closing brace is consumed. Writing emits the four keys in a fixed order.
 */
package com.rensatia.inmeeting.interpreter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VendorDetailsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VendorDetailsResponse>() {
    /**
     * selectName returns a key's position in this list, so this order must match the 0 to 3
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("xid", "callguid", "id", "status")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "xid")

    override fun fromJson(reader: JsonReader): VendorDetailsResponse {
        // Keys absent from the input leave these locals, and so the matching properties, null.
        var xid: String? = null
        var callguid: String? = null
        var id: String? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> xid = nullableStringAdapter.fromJson(reader)
                1 -> callguid = nullableStringAdapter.fromJson(reader)
                2 -> id = nullableStringAdapter.fromJson(reader)
                3 -> status = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // For an unknown key, as in {"id":"7","extra":1}, the name and its value are
                    // both consumed and dropped, giving id "7" and null for the rest.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VendorDetailsResponse(
            xid = xid,
            callguid = callguid,
            id = id,
            status = status
        )
    }

    override fun toJson(writer: JsonWriter, value_: VendorDetailsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("xid")
        // With serializeNulls off, Moshi's writer drops a name whose value is null, so such output
        // can omit keys.
        nullableStringAdapter.toJson(writer, value_.xid)
        writer.name("callguid")
        nullableStringAdapter.toJson(writer, value_.callguid)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(")
            append("VendorDetailsResponse").append(')')
        }
}
