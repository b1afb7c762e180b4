/*
 * Reads and writes EventFeatures as a JSON object with the keys name, editable and available,
 * using one string adapter and one boolean adapter obtained from Moshi. While reading, a bit mask
 * records which of the two booleans appeared. When both did, the plain constructor builds the
 * result. Otherwise a reflected default-argument constructor, cached across calls, lets the
 * missing booleans take their declared defaults.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EventFeaturesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EventFeatures>() {
    /**
     * The order of keys here fixes the indexes 0, 1 and 2 that selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name", "editable", "available")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "name")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "editable")

    @Volatile
    private var constructorRef: Constructor<EventFeatures>? = null

    override fun fromJson(reader: JsonReader): EventFeatures {
        var name: String? = null
        var editable: Boolean? = false
        var available: Boolean? = false
        // Every bit starts set; reading editable clears bit value 2 and reading available clears
        // 4, so reading both leaves -7. If only editable is read, the mask is -3, which sends
        // construction down the reflective branch.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here, and a repeated key simply overwrites the earlier value.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> {
                    editable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("editable", "editable", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    available = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("available", "available", reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // Unknown keys and their values are skipped, not rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask == -7) {
            EventFeatures(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                editable = editable!!,
                available = available!!
            )
        } else {
            // The constructor is looked up once and kept in the volatile field so that later calls
            // skip reflection. Its trailing Int and marker parameters belong to Kotlin's
            // default-argument constructor, whose set mask bits choose which parameters get their
            // defaults.
            val constructorRef = this.constructorRef ?: EventFeatures::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            constructorRef.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                editable,
                available,
                mask,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: EventFeatures?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("editable")
        booleanAdapter.toJson(writer, value_.editable)
        writer.name("available")
        booleanAdapter.toJson(writer, value_.available)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EventFeatures)"
}
