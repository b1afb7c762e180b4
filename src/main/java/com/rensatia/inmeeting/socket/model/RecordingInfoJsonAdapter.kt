/*
 * Converts RecordingInfo to and from JSON while keeping the Kotlin default for active when the key
 * is absent. fromJson records the keys it saw in a bit mask. If active was read, it calls the
 * plain constructor. Otherwise it calls Kotlin's default-argument constructor by reflection,
 * passing the mask so that the default applies.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecordingInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecordingInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("active")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "active")

    @Volatile
    private var constructorRef: Constructor<RecordingInfo>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RecordingInfo)"

    override fun fromJson(reader: JsonReader): RecordingInfo {
        var active_: Boolean? = false

        // Every bit starts set, meaning every parameter takes its default; bit 0 stands for
        // active.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    active_ = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("active", "active", reader)

                    // Clearing bit 0 marks active as supplied: -1 becomes -2, which is 0xfffffffe
                    // as an Int.
                    mask0 = mask0 and 0x00000001.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when active was read; with the key absent, mask0 stays -1 and the reflective
        // branch runs.
        return if (mask0 == 0xfffffffe.toInt()) {

            RecordingInfo(
                    active = active_!!
            )
        } else {
            val localConstructorRef = this.constructorRef
            // Two threads may both find the cache empty and each look the constructor up;
            // whichever result comes last is stored.
            val constructor = localConstructorRef
                    ?: RecordingInfo::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // With bit 0 still set, the constructor ignores the false placeholder in active_ and
            // applies the default.
            constructor.newInstance(active_,
                    mask0,
                    /* DefaultConstructorMarker */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RecordingInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("active")
        booleanAdapter.toJson(writer, value_.active)
        writer.endObject()
    }
}
