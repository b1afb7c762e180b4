/*
 * Converts WhiteBoardingInfo to and from JSON objects for Moshi. fromJson walks the object's keys,
 * matches each against a fixed list of names, reads its value with a Boolean or nullable String
 * adapter, and then builds the value. toJson writes all four keys in that same order. Both
 * delegate adapters are taken from the Moshi instance passed to the constructor.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class WhiteBoardingInfoJsonAdapter(moshi: Moshi) : JsonAdapter<WhiteBoardingInfo>() {
    /**
     * The when branches in fromJson depend on this order: index 0 is the flag and indexes 1 to 3
     * are the strings.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "whiteBoardingEnabled", "whiteBoardingOwner", "whiteBoardId", "whiteBoardURL"
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "whiteBoardingEnabled")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "whiteBoardingOwner")

    override fun fromJson(reader: JsonReader): WhiteBoardingInfo {
        var whiteBoardingEnabled: Boolean? = null
        var whiteBoardingOwner: String? = null
        var whiteBoardId: String? = null
        var whiteBoardURL: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for the flag throws at once, while null for any of the
                    // three strings is accepted.
                    whiteBoardingEnabled = booleanAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "whiteBoardingEnabled", "whiteBoardingEnabled", reader
                        )
                }
                1 -> whiteBoardingOwner = nullableStringAdapter.fromJson(reader)
                2 -> whiteBoardId = nullableStringAdapter.fromJson(reader)
                3 -> whiteBoardURL = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key gives -1, and skipping both its name and its value keeps the
                    // reader on the next pair, so extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing flag fails only here, after the object is closed. For example,
        // {"whiteBoardId":"a"} throws, while absent strings simply stay null.
        return WhiteBoardingInfo(
            whiteBoardingEnabled ?: throw com.squareup.moshi.internal.Util.missingProperty(
                "whiteBoardingEnabled", "whiteBoardingEnabled", reader
            ), whiteBoardingOwner, whiteBoardId, whiteBoardURL
        )
    }

    override fun toJson(writer: JsonWriter, value_: WhiteBoardingInfo?) {
        // A null value is rejected; wrapping the adapter with nullSafe() writes JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("whiteBoardingEnabled")
        booleanAdapter.toJson(writer, value_.whiteBoardingEnabled)
        writer.name("whiteBoardingOwner")
        nullableStringAdapter.toJson(writer, value_.whiteBoardingOwner)
        writer.name("whiteBoardId")
        nullableStringAdapter.toJson(writer, value_.whiteBoardId)
        writer.name("whiteBoardURL")
        nullableStringAdapter.toJson(writer, value_.whiteBoardURL)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(36).apply {
            append("GeneratedJsonAdapter(")
            append("WhiteBoardingInfo")
            append(')')
        }.toString()
    }
}
