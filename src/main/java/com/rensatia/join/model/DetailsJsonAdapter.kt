/*
 * Converts Details to and from JSON and tracks which of its two defaulted fields the input
 * supplied. fromJson clears one bit in a mask for each field it reads. When both fields were seen,
 * it calls the primary constructor directly. Otherwise it uses reflection to reach the synthetic
 * defaults constructor and passes it the mask, so Kotlin fills in defaults for the absent fields.
 * The constructor found this way is cached in a volatile field shared across calls.
 */
package com.rensatia.join.model

import com.rensatia.waitingroom.participant.model.WaitingRoomInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class DetailsJsonAdapter(moshi: Moshi) : JsonAdapter<Details>() {
    private val options: JsonReader.Options = JsonReader.Options.of("waitUntil", "waitingRoomInfo")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "waitUntil")

    private val nullableWaitingRoomInfoAdapter: JsonAdapter<WaitingRoomInfo?> =
            moshi.adapter(WaitingRoomInfo::class.java, emptySet(), "waitingRoomInfo")

    @Volatile
    private var constructorRef: Constructor<Details>? = null

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Details").append(')')
    }

    override fun fromJson(reader: JsonReader): Details {
        var waitUntil: String? = null
        var waitingRoomInfo: WaitingRoomInfo? = null
        // All bits start set, which means every parameter would take its default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    waitUntil = this.nullableStringAdapter.fromJson(reader)
                    // Bit 0 is cleared even when the JSON value is null, so an explicit null is
                    // kept rather than replaced by the default.
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    waitingRoomInfo = this.nullableWaitingRoomInfoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is every bit set except the two lowest, meaning both fields were present. For
        // example, if only waitUntil is present, mask0 stays at -2 and the reflective path is
        // taken.
        return if (mask0 == -4) {
            Details(waitUntil, waitingRoomInfo)
        } else {
            // Concurrent callers may each look up the constructor. Either result is equivalent,
            // and the volatile write makes the cached one visible to other threads.
            val localConstructor: Constructor<Details> = this.constructorRef ?:
                Details::class.java.getDeclaredConstructor(
                    String::class.java,
                    WaitingRoomInfo::class.java,
                      Int::class.javaPrimitiveType,
                      Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter that sets the defaults constructor
            // apart from the primary one.
            localConstructor.newInstance(
                waitUntil,
                waitingRoomInfo,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Details?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("waitUntil")
        this.nullableStringAdapter.toJson(writer, value_.waitUntil)
        writer.name("waitingRoomInfo")
        this.nullableWaitingRoomInfoAdapter.toJson(writer, value_.waitingRoomInfo)
        writer.endObject()
    }
}
