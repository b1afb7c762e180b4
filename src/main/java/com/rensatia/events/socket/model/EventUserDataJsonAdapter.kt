/*
 * Reads and writes EventUserData JSON by matching keys to options indexes and skipping unknown
 * keys. A bitmask records whether the defaulted is_leader field was present. When it is present,
 * the ordinary constructor is used. When it is absent, the call goes through a cached reflective
 * default-arguments constructor so that the declared default 0 applies.
 */
package com.rensatia.events.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class EventUserDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EventUserData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("provided_name", "is_leader")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "provided_name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "is_leader")

    @Volatile
    private var constructorRef: Constructor<EventUserData>? = null

    override fun fromJson(reader: JsonReader): EventUserData {
        var provided_name: String? = null
        var is_leader: Int = 0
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
                    provided_name = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    // A JSON null for is_leader throws rather than defaulting to 0.
                    is_leader = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("is_leader", "is_leader", reader)
                    // Bit 0x2 is parameter index 1, which is is_leader.
                    mask0 = mask0 and 0x2.inv()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // With is_leader present, -1 and -3 gives -3, so the ordinary path runs. Without it, mask0
        // stays -1, so the reflective call keeps bit 0x2 set and is_leader becomes 0.
        if (mask0 == 0x2.inv()) {
            return EventUserData(
                provided_name = provided_name,
                is_leader = is_leader
            )
        } else {
            // Takes the two fields in declaration order, then the mask int and the marker.
            val localConstructor: Constructor<EventUserData> = this.constructorRef ?:
            EventUserData::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(
                provided_name,
                is_leader,
                mask0,
                null
            )
        }
    }

    /**
     * Both keys are written on every call, and a null provided_name goes to the nullable string
     * adapter.
     */
    override fun toJson(writer: JsonWriter, value_: EventUserData?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("provided_name")
        nullableStringAdapter.toJson(writer, value_.provided_name)
        writer.name("is_leader")
        intAdapter.toJson(writer, value_.is_leader)
        writer.endObject()
    }

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("EventUserData").append(')')
    }
}
