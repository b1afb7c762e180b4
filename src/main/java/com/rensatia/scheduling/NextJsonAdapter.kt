/*
 * Reads and writes a Next as a JSON object with "start" and "end" keys, each decoded and encoded
 * through one shared nullable Long adapter. fromJson walks the object's names, records in a
 * bitmask which of the two keys appeared, and then picks a constructor. If both keys were present
 * it calls the plain constructor. Otherwise it calls Kotlin's defaults-aware constructor through
 * reflection, and caches that constructor in a field.
 */
package com.rensatia.scheduling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NextJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Next>() {
    private val options: JsonReader.Options = JsonReader.Options.of("start", "end")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(
            Long::class.javaObjectType,
            emptySet(), "start")

    @Volatile
    private var constructorRef: Constructor<Next>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Next)"

    override fun fromJson(reader: JsonReader): Next {
        var start: Long? = null
        var end: Long? = null
        // Starts with every bit set; bit 0 is cleared when "start" is read and bit 1 when "end" is
        // read, so a set bit marks a parameter that should take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed there; an
            // unknown key's name and value are both skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    start = longAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    end = longAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
            }
        }
        reader.endObject()
        // With both keys read, the mask is -1 & ~1 & ~2 = -4. With only "start" present it is -2,
        // so bit 1 stays set and the else branch runs.
        if (mask0 == (-4)) {
            @Suppress("UNCHECKED_CAST")
            return Next(
                    start = start,
                    end = end
            )
        } else {
            // The cached constructor is looked up lazily; concurrent callers may each look it up
            // before the volatile write, and the last write is the one kept.
            val localConstructor: Constructor<Next> = this.constructorRef ?:
            Next::class.java.getDeclaredConstructor(Long::class.javaObjectType,
                    Long::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // The mask tells the synthetic constructor which arguments to replace with their
            // declared defaults, and the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                    start,
                    end,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Next?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are written on every call, even when their values are null.
        writer.beginObject()
        writer.name("start")
        longAdapter.toJson(writer, value.start)
        writer.name("end")
        longAdapter.toJson(writer, value.end)
        writer.endObject()
    }
}
