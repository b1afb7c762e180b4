/*
 * Reads and writes Detail as JSON through Moshi, covering its single nullable profilePictureURI
 * key. It follows the same mask scheme as the other adapters. Unlike the Int case, an explicit
 * null is accepted and counts as present.
 */
package com.rensatia.events.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DetailJsonAdapter(moshi: Moshi) : JsonAdapter<Detail>() {
    private val options: JsonReader.Options = JsonReader.Options.of("profilePictureURI")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "profilePictureURI")

    /**
     * Looked up once by reflection and cached; marked volatile so the stored reference is visible
     * to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<Detail>? = null

    override fun fromJson(reader: JsonReader): Detail {
        var profilePictureURI: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, not rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    profilePictureURI = nullableStringAdapter.fromJson(reader)
                    // For {"profilePictureURI":null}, the mask becomes -2, so Detail(null) is
                    // built directly.
                    mask0 = mask0 and -2
                }
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            return Detail(profilePictureURI)
        }
        // Some fields were absent: use the synthetic defaults constructor
        val localConstructor: Constructor<Detail> = this.constructorRef
            ?: Detail::class.java.getDeclaredConstructor(
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // For {}, the mask stays -1, so the defaults constructor supplies null.
        return localConstructor.newInstance(profilePictureURI, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Detail?) {
        // Nullable values need nullSafe(); without it this throws before anything is written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("profilePictureURI")
        nullableStringAdapter.toJson(writer, value_.profilePictureURI)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Detail)"
}
