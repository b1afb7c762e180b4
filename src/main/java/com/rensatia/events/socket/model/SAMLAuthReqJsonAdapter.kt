/*
 * Converts SAMLAuthReq to and from a JSON object with a single optional string key. fromJson walks
 * the object's names, stores the last idPLoginUrl value and skips unknown keys with their values.
 * It accepts a missing key or a null one. toJson writes that one key back.
 */
package com.rensatia.events.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SAMLAuthReqJsonAdapter(moshi: Moshi) : JsonAdapter<SAMLAuthReq>() {
    private val options: JsonReader.Options = JsonReader.Options.of("idPLoginUrl")

    /**
     * The nullable String adapter lets JSON null through instead of failing, which matches the
     * nullable property.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "idPLoginUrl")

    override fun fromJson(reader: JsonReader): SAMLAuthReq {
        var idPLoginUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated key overwrites the earlier value; an absent key leaves
                    // idPLoginUrl null, the same as an explicit null.
                    idPLoginUrl = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SAMLAuthReq(
            idPLoginUrl = idPLoginUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: SAMLAuthReq?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("idPLoginUrl")
        // A null URL is handed to the writer as a null value, so whether the key appears depends
        // on the writer's null-serialization setting.
        nullableStringAdapter.toJson(writer, value.idPLoginUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SAMLAuthReq)"
}
