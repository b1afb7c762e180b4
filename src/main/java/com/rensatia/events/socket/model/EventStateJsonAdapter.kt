/*
 * Converts EventState to and from JSON objects, passing each field to a nested adapter taken from
 * the Moshi instance at construction. fromJson matches keys against a fixed options table and
 * skips unknown keys. It also keeps a bitmask of whether recordingActive, the only defaulted
 * field, was present, and that mask picks either the plain constructor or a cached reflective
 * default-arguments constructor. toJson writes the same five keys in declaration order and rejects
 * a null root value.
 */
package com.rensatia.events.socket.model

import com.rensatia.events.join.model.BroadcastUrl
import com.rensatia.events.join.model.ContentStreamingInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class EventStateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EventState>() {
    private val options: JsonReader.Options = JsonReader.Options.of("state",
        "broadcastUrls", "contentStreamingInfo", "instanceId", "recordingActive")

    private val nullableCurrentEventStateAdapter: JsonAdapter<CurrentEventState?> =
        moshi.adapter(CurrentEventState::class.java, emptySet(), "state")

    private val nullableListOfBroadcastUrlAdapter: JsonAdapter<List<BroadcastUrl>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BroadcastUrl::class.java),
            emptySet(), "broadcastUrls")

    private val nullableContentStreamingInfoAdapter: JsonAdapter<ContentStreamingInfo?> =
        moshi.adapter(ContentStreamingInfo::class.java, emptySet(), "contentStreamingInfo")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "instanceId")

    /**
     * This Boolean adapter is non-null, so a JSON null for recordingActive reaches the explicit
     * check in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "recordingActive")

    /**
     * Caches the reflective constructor lookup. Concurrent first calls may each look it up, but
     * they store equivalent objects.
     */
    @Volatile
    private var constructorRef: Constructor<EventState>? = null

    override fun fromJson(reader: JsonReader): EventState {
        var state: CurrentEventState? = null
        var broadcastUrls: List<BroadcastUrl>? = null
        var contentStreamingInfo: ContentStreamingInfo? = null
        var instanceId: String? = null
        var recordingActive: Boolean = false
        // All bits set means every parameter still takes its default. Clearing bit 0x10 (parameter
        // index 4, recordingActive) records that the key was read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    state = nullableCurrentEventStateAdapter.fromJson(reader)
                }
                1 -> {
                    broadcastUrls = nullableListOfBroadcastUrlAdapter.fromJson(reader)
                }
                2 -> {
                    contentStreamingInfo = nullableContentStreamingInfoAdapter.fromJson(reader)
                }
                3 -> {
                    instanceId = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    // An explicit JSON null throws the exception built by Util.unexpectedNull
                    // rather than falling back to false.
                    recordingActive = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("recordingActive", "recordingActive", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // With recordingActive present, -1 and 0x10.inv() gives -17, which equals 0x10.inv(), so
        // the ordinary constructor is used. Without it, mask0 stays -1 and the reflective branch
        // runs.
        if (mask0 == 0x10.inv()) {
            return EventState(
                state = state,
                broadcastUrls = broadcastUrls,
                contentStreamingInfo = contentStreamingInfo,
                instanceId = instanceId,
                recordingActive = recordingActive
            )
        } else {
            // Lists the five fields, then the int mask and the marker, in Kotlin's
            // default-arguments constructor order. A new defaulted field must extend both this
            // list and the mask bits.
            val localConstructor: Constructor<EventState> = this.constructorRef ?:
            EventState::class.java.getDeclaredConstructor(
                CurrentEventState::class.java,
                List::class.java, ContentStreamingInfo::class.java,
                String::class.java, Boolean::class.javaPrimitiveType,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Passing -1 leaves bit 0x10 set, so recordingActive takes its declared default false,
            // and the trailing null fills the marker slot.
            return localConstructor.newInstance(
                state,
                broadcastUrls,
                contentStreamingInfo,
                instanceId,
                recordingActive,
                mask0,
                null
            )
        }
    }

    /**
     * Null fields go to the nullable adapters, and whether a null-valued key appears depends on
     * the writer's null-serialization setting.
     */
    override fun toJson(writer: JsonWriter, value_: EventState?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }
        writer.beginObject()
        writer.name("state")
        nullableCurrentEventStateAdapter.toJson(writer, value_.state)
        writer.name("broadcastUrls")
        nullableListOfBroadcastUrlAdapter.toJson(writer, value_.broadcastUrls)
        writer.name("contentStreamingInfo")
        nullableContentStreamingInfoAdapter.toJson(writer, value_.contentStreamingInfo)
        writer.name("instanceId")
        nullableStringAdapter.toJson(writer, value_.instanceId)
        writer.name("recordingActive")
        booleanAdapter.toJson(writer, value_.recordingActive)
        writer.endObject()
    }

    /**
     * The capacity of 32 matches the 21 + 10 + 1 characters of the result.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("EventState").append(')')
    }
}
