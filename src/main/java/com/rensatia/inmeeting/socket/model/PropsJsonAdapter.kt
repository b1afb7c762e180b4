/*
 * Reads and writes Props as a one-key JSON object, mapping the JSON name access_token to the
 * meetingAccessToken property. Unknown keys are skipped on reading, and the token must be present
 * and non-null.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PropsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Props>() {
    private val options: JsonReader.Options = JsonReader.Options.of("access_token")

    /**
     * The field name here is the Kotlin property name, used only in error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "meetingAccessToken")

    override fun toString(): String = "GeneratedJsonAdapter(Props)"

    override fun fromJson(reader: JsonReader): Props {
        var meetingAccessToken: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Error messages name both the property and its JSON key, since the two differ.
                0 -> meetingAccessToken = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("meetingAccessToken", "access_token", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Runs after endObject, so an object with no access_token key, such as {}, fails here
        // instead of producing an empty token.
        return Props(
                meetingAccessToken = meetingAccessToken ?: throw
                        Util.missingProperty("meetingAccessToken", "access_token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Props?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Written under the JSON key, not the property name, so fromJson can read the output back.
        writer.name("access_token")
        stringAdapter.toJson(writer, value_.meetingAccessToken)
        writer.endObject()
    }
}
