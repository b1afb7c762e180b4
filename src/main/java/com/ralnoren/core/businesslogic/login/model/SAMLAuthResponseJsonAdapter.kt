/*
 * Converts SAMLAuthResponse to and from a JSON object with a single required "idPLoginUrl" string.
 * Reading skips unknown keys and fails through Moshi's Util helpers both when the key holds JSON
 * null and when it never appears. Writing needs a non-null value and always emits the one key.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SAMLAuthResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SAMLAuthResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("idPLoginUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "idPLoginUrl")

    override fun toString(): String = "GeneratedJsonAdapter(SAMLAuthResponse)"

    override fun fromJson(reader: JsonReader): SAMLAuthResponse {
        var idPLoginUrl: String? = null
        reader.beginObject()
        // If the key repeats, each later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here at once, so idPLoginUrl is still null after the loop
                // only when the key was absent.
                0 -> idPLoginUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idPLoginUrl",
                        "idPLoginUrl", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SAMLAuthResponse(
            idPLoginUrl = idPLoginUrl ?: throw Util.missingProperty("idPLoginUrl", "idPLoginUrl",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SAMLAuthResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("idPLoginUrl")
        stringAdapter.toJson(writer, value_.idPLoginUrl)
        writer.endObject()
    }
}
