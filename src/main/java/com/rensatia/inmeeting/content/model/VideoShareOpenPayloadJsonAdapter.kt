/*
 * Converts VideoShareOpenPayload to and from a JSON object with Moshi. fromJson reads the object's
 * keys in a single pass, matches each one to an index in options and hands its value to one of
 * three child adapters. Only after the object closes does it check that all five properties
 * arrived, and then it builds the payload. The child adapters are resolved once from the Moshi
 * instance passed to the constructor and reused on every call. toJson writes the same five keys in
 * a fixed order.
 */
package com.rensatia.inmeeting.content.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class VideoShareOpenPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<VideoShareOpenPayload>() {

    /**
     * These key positions are the indices fromJson switches on, from hdsUrl at 0 to callGuid at 4,
     * so reordering the strings means reordering the when branches to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("hdsUrl", "contentId", "videoFiles", "hlsUrl", "callGuid")

    /**
     * A single String adapter serves hdsUrl, hlsUrl and callGuid alike.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "hdsUrl"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "contentId"
    )

    /**
     * The list is built as a parameterized type so that Moshi supplies an element adapter for
     * VideoShareVideoFile.
     */
    private val listOfVideoShareVideoFileAdapter: JsonAdapter<List<VideoShareVideoFile>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, VideoShareVideoFile::class.java),
            emptySet(),
            "videoFiles"
        )

    override fun fromJson(reader: JsonReader): VideoShareOpenPayload {
        // Null here means the key has not been read yet; the checks after endObject turn any local
        // that is still null into a missing-property error.
        var hdsUrl: String? = null
        var contentId: Int? = null
        var videoFiles: List<VideoShareVideoFile>? = null
        var hlsUrl: String? = null
        var callGuid: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null for a known key fails at once with unexpectedNull, while a
            // repeated key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> hdsUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("hdsUrl", "hdsUrl", reader)
                1 -> contentId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("contentId", "contentId", reader)
                2 -> videoFiles = listOfVideoShareVideoFileAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("videoFiles", "videoFiles", reader)
                3 -> hlsUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("hlsUrl", "hlsUrl", reader)
                4 -> callGuid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("callGuid", "callGuid", reader)
                -1 -> {
                    // Unknown keys, for which selectName returns -1, are dropped along with their
                    // values, so an "extra":1 entry next to the five known keys is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (hdsUrl == null) {
            throw Util.missingProperty("hdsUrl", "hdsUrl", reader)
        }
        if (contentId == null) {
            throw Util.missingProperty("contentId", "contentId", reader)
        }
        if (videoFiles == null) {
            throw Util.missingProperty("videoFiles", "videoFiles", reader)
        }
        if (hlsUrl == null) {
            throw Util.missingProperty("hlsUrl", "hlsUrl", reader)
        }
        if (callGuid == null) {
            throw Util.missingProperty("callGuid", "callGuid", reader)
        }

        return VideoShareOpenPayload(
            hdsUrl = hdsUrl,
            contentId = contentId,
            videoFiles = videoFiles,
            hlsUrl = hlsUrl,
            callGuid = callGuid
        )
    }

    /**
     * A null payload throws instead of being written as JSON null; nullSafe() is the route for
     * writing nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: VideoShareOpenPayload?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hdsUrl")
        stringAdapter.toJson(writer, value_.hdsUrl)
        writer.name("contentId")
        intAdapter.toJson(writer, value_.contentId)
        writer.name("videoFiles")
        listOfVideoShareVideoFileAdapter.toJson(writer, value_.videoFiles)
        writer.name("hlsUrl")
        stringAdapter.toJson(writer, value_.hlsUrl)
        writer.name("callGuid")
        stringAdapter.toJson(writer, value_.callGuid)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(VideoShareOpenPayload)"
}
