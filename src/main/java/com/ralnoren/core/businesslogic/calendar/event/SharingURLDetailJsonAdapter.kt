/*
 * Reads and writes SharingURLDetail as a JSON object with a single sharingUrls array of strings.
 * fromJson walks the object's keys, hands the array to a list adapter and skips any other key with
 * its value. It throws when sharingUrls is null or absent. toJson writes that one field and
 * rejects a null value instead of writing JSON null.
 */
package com.ralnoren.core.businesslogic.calendar.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SharingURLDetailJsonAdapter(moshi: Moshi) : JsonAdapter<SharingURLDetail>() {
    /**
     * selectName returns index 0 for "sharingUrls" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sharingUrls")

    private val sharingUrlsAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "sharingUrls")

    override fun fromJson(reader: JsonReader): SharingURLDetail {
        var sharingUrls: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here; if the key repeats, the last value wins.
                0 -> sharingUrls = sharingUrlsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sharingUrls", "sharingUrls", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key is reported only after the whole object has been read.
        return SharingURLDetail(
                sharingUrls = sharingUrls ?: throw Util.missingProperty("sharingUrls", "sharingUrls", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SharingURLDetail?) {
        if (value_ == null) {
            // Null input is refused here; nullSafe() wraps the adapter so that it writes JSON null
            // instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sharingUrls")
        sharingUrlsAdapter.toJson(writer, value_.sharingUrls)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SharingURLDetail)"
}
