/*
 * Converts PlayerStats values to and from JSON objects through a Moshi JsonAdapter, with one JSON
 * key per constructor property. Reading matches each key against a fixed option list and hands the
 * value to an adapter for its type. It also records in a bitmask which of the 24 properties were
 * seen. When every property arrives, the constructor is called directly; otherwise a reflectively
 * found constructor that accepts the mask is used, so the class supplies its own defaults for the
 * absent ones, and that lookup is cached across calls. Writing emits all 24 keys in the same order
 * as the option list.
 */
package com.rensatia.events.analytics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is only used while this object is built, to resolve the five delegate
 * adapters; it is not kept as a field.
 */
class PlayerStatsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlayerStats>() {
    /**
     * Key order here defines the indices that selectName returns in fromJson, and index n also
     * picks bit n of the mask. Inserting or reordering a key therefore means renumbering the when
     * branches and their bit constants together. Matching is exact and case-sensitive, so a key
     * such as "ServerIP" is treated as unknown and skipped.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "bufferTime",
            "bufferLength",
            "renderingBitrate",
            "downloadingBitrate",
            "streamState",
            "streamType",
            "serverIP",
            "livestallCount",
            "bufferingCount",
            "droppedFrames",
            "streamWidth",
            "streamHeight",
            "currentBandwidth",
            "averageBandwidth",
            "renderingWidth",
            "renderingHeight",
            "currentBitrateIndex",
            "capBitrateIndex",
            "isUsingOnPrem",
            "lastPlaybackState",
            "playbackRate",
            "isSwitching",
            "delay",
            "mode",
        )

    /**
     * Shared by every Int property, not only bufferTime. The trailing string is just the property
     * name handed to Moshi for this lookup and does not limit which fields use the adapter.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, setOf(), "bufferTime")

    /**
     * Reads and writes the three Long properties: bufferLength, currentBandwidth and
     * averageBandwidth.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, setOf(), "bufferLength")

    /**
     * Used for the four String properties that must not be null (streamState, streamType,
     * serverIP, mode); a null returned by it makes fromJson throw.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, setOf(), "streamState")

    /**
     * Covers the two Boolean properties, isUsingOnPrem and isSwitching.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, setOf(), "isUsingOnPrem")

    /**
     * Same String type as stringAdapter but typed nullable, and used only for lastPlaybackState,
     * so a null it returns is stored as is instead of raising an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, setOf(), "lastPlaybackState")

    @Volatile
    private var constructorRef: Constructor<PlayerStats>? = null

    /**
     * Reads one JSON object and returns a PlayerStats. A null returned by a delegate for any
     * property except lastPlaybackState throws the exception built by Util.unexpectedNull, which
     * carries the property name, the JSON key and the reader's path.
     */
    override fun fromJson(reader: JsonReader): PlayerStats {
        // These placeholders are passed to a constructor in every case. For a property whose mask
        // bit is still set, the mask-taking constructor ignores the passed value and computes the
        // declared default instead.
        var bufferTime = 0
        var bufferLength = 0L
        var renderingBitrate = 0
        var downloadingBitrate = 0
        var streamState: String? = null
        var streamType: String? = null
        var serverIP: String? = null
        var livestallCount = 0
        var bufferingCount = 0
        var droppedFrames = 0
        var streamWidth = 0
        var streamHeight = 0
        var currentBandwidth = 0L
        var averageBandwidth = 0L
        var renderingWidth = 0
        var renderingHeight = 0
        var currentBitrateIndex = 0
        var capBitrateIndex = 0
        var isUsingOnPrem = false
        var lastPlaybackState: String? = null
        var playbackRate = 0
        var isSwitching = false
        var delay = 0
        var mode: String? = null

        // Starts with all 32 bits set. Reading key index n clears bit n (value 1 shl n), so
        // afterwards any bit still set among the low 24 marks a property that was absent from the
        // JSON.
        var mask = -1

        reader.beginObject()
        // Keys may arrive in any order. A repeated key simply overwrites the earlier value, and
        // clearing its already-cleared bit changes nothing.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bufferTime =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "bufferTime",
                            "bufferTime",
                            reader,
                        )
                    // Example: if "bufferTime" is the first key read, mask goes from -1 to -1 and
                    // -2, which is -2, so only bit 0 is cleared.
                    mask = mask and 1.inv()
                }

                1 -> {
                    bufferLength =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "bufferLength",
                            "bufferLength",
                            reader,
                        )
                    mask = mask and 2.inv()
                }

                2 -> {
                    renderingBitrate =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "renderingBitrate",
                            "renderingBitrate",
                            reader,
                        )
                    mask = mask and 4.inv()
                }

                3 -> {
                    downloadingBitrate =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "downloadingBitrate",
                            "downloadingBitrate",
                            reader,
                        )
                    mask = mask and 8.inv()
                }

                4 -> {
                    streamState =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "streamState",
                            "streamState",
                            reader,
                        )
                    mask = mask and 16.inv()
                }

                5 -> {
                    streamType =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "streamType",
                            "streamType",
                            reader,
                        )
                    mask = mask and 32.inv()
                }

                6 -> {
                    serverIP =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "serverIP",
                            "serverIP",
                            reader,
                        )
                    mask = mask and 64.inv()
                }

                7 -> {
                    livestallCount =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "livestallCount",
                            "livestallCount",
                            reader,
                        )
                    mask = mask and 128.inv()
                }

                8 -> {
                    bufferingCount =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "bufferingCount",
                            "bufferingCount",
                            reader,
                        )
                    mask = mask and 256.inv()
                }

                9 -> {
                    droppedFrames =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "droppedFrames",
                            "droppedFrames",
                            reader,
                        )
                    mask = mask and 512.inv()
                }

                10 -> {
                    streamWidth =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "streamWidth",
                            "streamWidth",
                            reader,
                        )
                    mask = mask and 1024.inv()
                }

                11 -> {
                    streamHeight =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "streamHeight",
                            "streamHeight",
                            reader,
                        )
                    mask = mask and 2048.inv()
                }

                12 -> {
                    currentBandwidth =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "currentBandwidth",
                            "currentBandwidth",
                            reader,
                        )
                    mask = mask and 4096.inv()
                }

                13 -> {
                    averageBandwidth =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "averageBandwidth",
                            "averageBandwidth",
                            reader,
                        )
                    mask = mask and 8192.inv()
                }

                14 -> {
                    renderingWidth =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "renderingWidth",
                            "renderingWidth",
                            reader,
                        )
                    mask = mask and 16384.inv()
                }

                15 -> {
                    renderingHeight =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "renderingHeight",
                            "renderingHeight",
                            reader,
                        )
                    mask = mask and 32768.inv()
                }

                16 -> {
                    currentBitrateIndex =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "currentBitrateIndex",
                            "currentBitrateIndex",
                            reader,
                        )
                    mask = mask and 65536.inv()
                }

                17 -> {
                    capBitrateIndex =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "capBitrateIndex",
                            "capBitrateIndex",
                            reader,
                        )
                    mask = mask and 131072.inv()
                }

                18 -> {
                    isUsingOnPrem =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isUsingOnPrem",
                            "isUsingOnPrem",
                            reader,
                        )
                    mask = mask and 262144.inv()
                }

                19 -> {
                    // Unlike the other branches, there is no null check here, so an explicit JSON
                    // null is kept as null.
                    lastPlaybackState = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is null, so an explicit null is
                    // passed through rather than replaced by the class's default.
                    mask = mask and 524288.inv()
                }

                20 -> {
                    playbackRate =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "playbackRate",
                            "playbackRate",
                            reader,
                        )
                    mask = mask and 1048576.inv()
                }

                21 -> {
                    isSwitching =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isSwitching",
                            "isSwitching",
                            reader,
                        )
                    mask = mask and 2097152.inv()
                }

                22 -> {
                    delay =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "delay",
                            "delay",
                            reader,
                        )
                    mask = mask and 4194304.inv()
                }

                23 -> {
                    mode =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "mode",
                            "mode",
                            reader,
                        )
                    mask = mask and 8388608.inv()
                }

                -1 -> {
                    // For a key not in options, selectName returns -1 without consuming it. Both
                    // the name and its value, including any nested object or array, must be
                    // skipped to keep the reader aligned with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace. The loop has ended only because hasNext is false, so the
        // reader is at the end of this object.
        reader.endObject()
        // -16777216 is -1 with only the low 24 bits cleared, meaning all 24 keys were read and no
        // defaults are needed. The casts from String? to String hold because each of those four
        // locals was assigned a non-null value when its bit was cleared.
        if (mask == -16777216) {
            // All parameters are present
            return PlayerStats(
                bufferTime = bufferTime,
                bufferLength = bufferLength,
                renderingBitrate = renderingBitrate,
                downloadingBitrate = downloadingBitrate,
                streamState = streamState as String,
                streamType = streamType as String,
                serverIP = serverIP as String,
                livestallCount = livestallCount,
                bufferingCount = bufferingCount,
                droppedFrames = droppedFrames,
                streamWidth = streamWidth,
                streamHeight = streamHeight,
                currentBandwidth = currentBandwidth,
                averageBandwidth = averageBandwidth,
                renderingWidth = renderingWidth,
                renderingHeight = renderingHeight,
                currentBitrateIndex = currentBitrateIndex,
                capBitrateIndex = capBitrateIndex,
                isUsingOnPrem = isUsingOnPrem,
                lastPlaybackState = lastPlaybackState,
                playbackRate = playbackRate,
                isSwitching = isSwitching,
                delay = delay,
                mode = mode as String,
            )
        } else {
            // Resolves the constructor Kotlin provides for a class whose constructor has default
            // arguments: the 24 property types, then an Int mask in which a set bit requests that
            // parameter's default, then the marker type. The listed types must match PlayerStats's
            // parameters exactly and in order, or getDeclaredConstructor throws
            // NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PlayerStats> =
                constructorRef ?: PlayerStats::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).apply { constructorRef = this }
            // Example: if only "mode" is missing, mask is -16777216 plus bit 23 (8388608), which
            // is -8388608. The constructor keeps the supplied values for the first 23 parameters
            // and computes mode's default. The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                bufferTime,
                bufferLength,
                renderingBitrate,
                downloadingBitrate,
                streamState,
                streamType,
                serverIP,
                livestallCount,
                bufferingCount,
                droppedFrames,
                streamWidth,
                streamHeight,
                currentBandwidth,
                averageBandwidth,
                renderingWidth,
                renderingHeight,
                currentBitrateIndex,
                capBitrateIndex,
                isUsingOnPrem,
                lastPlaybackState,
                playbackRate,
                isSwitching,
                delay,
                mode,
                mask,
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    /**
     * Writes a non-null PlayerStats as one JSON object with all 24 keys, in the same order as
     * options, reusing the same delegates as reading.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: PlayerStats?,
    ) {
        // Null cannot be written by this adapter itself; callers that must handle null wrap it
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written unconditionally, including ones that equal the class defaults,
        // so output read back by fromJson always takes the direct constructor path.
        writer.beginObject()
        writer.name("bufferTime")
        intAdapter.toJson(writer, value_.bufferTime)
        writer.name("bufferLength")
        longAdapter.toJson(writer, value_.bufferLength)
        writer.name("renderingBitrate")
        intAdapter.toJson(writer, value_.renderingBitrate)
        writer.name("downloadingBitrate")
        intAdapter.toJson(writer, value_.downloadingBitrate)
        writer.name("streamState")
        stringAdapter.toJson(writer, value_.streamState)
        writer.name("streamType")
        stringAdapter.toJson(writer, value_.streamType)
        writer.name("serverIP")
        stringAdapter.toJson(writer, value_.serverIP)
        writer.name("livestallCount")
        intAdapter.toJson(writer, value_.livestallCount)
        writer.name("bufferingCount")
        intAdapter.toJson(writer, value_.bufferingCount)
        writer.name("droppedFrames")
        intAdapter.toJson(writer, value_.droppedFrames)
        writer.name("streamWidth")
        intAdapter.toJson(writer, value_.streamWidth)
        writer.name("streamHeight")
        intAdapter.toJson(writer, value_.streamHeight)
        writer.name("currentBandwidth")
        longAdapter.toJson(writer, value_.currentBandwidth)
        writer.name("averageBandwidth")
        longAdapter.toJson(writer, value_.averageBandwidth)
        writer.name("renderingWidth")
        intAdapter.toJson(writer, value_.renderingWidth)
        writer.name("renderingHeight")
        intAdapter.toJson(writer, value_.renderingHeight)
        writer.name("currentBitrateIndex")
        intAdapter.toJson(writer, value_.currentBitrateIndex)
        writer.name("capBitrateIndex")
        intAdapter.toJson(writer, value_.capBitrateIndex)
        writer.name("isUsingOnPrem")
        booleanAdapter.toJson(writer, value_.isUsingOnPrem)
        writer.name("lastPlaybackState")
        // This is the only property that may be null. Whether a null appears as
        // "lastPlaybackState": null or is left out depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.lastPlaybackState)
        writer.name("playbackRate")
        intAdapter.toJson(writer, value_.playbackRate)
        writer.name("isSwitching")
        booleanAdapter.toJson(writer, value_.isSwitching)
        writer.name("delay")
        intAdapter.toJson(writer, value_.delay)
        writer.name("mode")
        stringAdapter.toJson(writer, value_.mode)
        writer.endObject()
    }

    /**
     * A fixed label naming the adapted type, shown when this adapter is printed or logged.
     */
    override fun toString(): String = "GeneratedJsonAdapter(PlayerStats)"
}
