/*
 * Reads and writes VideoShareVideoFile as a JSON object through Moshi, in the same single pass the
 * payload adapter uses. Keys are matched by index, each value goes to a shared Int or String
 * adapter, and absent keys are reported only after the object closes. Writing emits width, height,
 * bitrate and file in that order.
 */
package com.rensatia.inmeeting.content.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VideoShareVideoFileJsonAdapter(moshi: Moshi) : JsonAdapter<VideoShareVideoFile>() {

    /**
     * Indices 0 to 3 map width, height, bitrate and file onto the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("width", "height", "bitrate", "file")

    /**
     * This one Int adapter is shared by width, height and bitrate.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "width"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "file"
    )

    override fun fromJson(reader: JsonReader): VideoShareVideoFile {
        // Each local stays null until its key is read, so a value of 0 counts as a valid reading
        // and is distinct from an absent key.
        var width: Int? = null
        var height: Int? = null
        var bitrate: Int? = null
        var file: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> width = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("width", "width", reader)
                1 -> height = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("height", "height", reader)
                2 -> bitrate = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("bitrate", "bitrate", reader)
                // Errors for this key report the property as file_ and the JSON key as file.
                3 -> file = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("file_", "file", reader)
                -1 -> {
                    // Keys other than the four known ones are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (width == null) {
            throw Util.missingProperty("width", "width", reader)
        }
        if (height == null) {
            throw Util.missingProperty("height", "height", reader)
        }
        if (bitrate == null) {
            throw Util.missingProperty("bitrate", "bitrate", reader)
        }
        if (file == null) {
            throw Util.missingProperty("file_", "file", reader)
        }

        return VideoShareVideoFile(
            width = width,
            height = height,
            bitrate = bitrate,
            file = file
        )
    }

    /**
     * A null value throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: VideoShareVideoFile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.name("bitrate")
        intAdapter.toJson(writer, value_.bitrate)
        writer.name("file")
        stringAdapter.toJson(writer, value_.file)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(VideoShareVideoFile)"
}
