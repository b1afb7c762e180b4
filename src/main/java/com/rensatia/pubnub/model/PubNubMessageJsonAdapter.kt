/*
 * Converts PubNubMessage to and from a JSON object with the keys "body" and "type", passing each
 * value to an adapter taken from Moshi at construction. fromJson accepts the keys in any order,
 * skips unknown ones and requires both keys with non-null values, while toJson writes body then
 * type.
 */
package com.rensatia.pubnub.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PubNubMessageJsonAdapter(moshi: Moshi) : JsonAdapter<PubNubMessage>() {

    /**
     * The indexes follow this order and match the branches in fromJson: 0 is body and 1 is type.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("body", "type")
    private val bodyAdapter: JsonAdapter<Body> = moshi.adapter(Body::class.java, emptySet(), "body")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): PubNubMessage {
        reader.beginObject()
        var body: Body? = null
        var type: String? = null
        while (reader.hasNext()) {
            // If a key appears twice, the last value wins, because each match overwrites the
            // local.
            when (reader.selectName(options)) {
                0 -> {
                    body = bodyAdapter.fromJson(reader)
                    if (body == null) {
                        throw Util.unexpectedNull("body", "body", reader)
                    }
                }
                1 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                -1 -> {
                    // An unknown key returns -1, and both its name and value must be skipped so
                    // the reader stays on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An explicit null has already thrown inside the loop, so a null here means the key was
        // absent.
        if (body == null) throw Util.missingProperty("body", "body", reader)
        if (type == null) throw Util.missingProperty("type", "type", reader)

        return PubNubMessage(body, type)
    }

    override fun toJson(writer: JsonWriter, value_: PubNubMessage?) {
        // A null value is rejected rather than written as JSON null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("body")
        bodyAdapter.toJson(writer, value_.body)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PubNubMessage)"
}
