/*
 * Converts MetaData to and from JSON objects with Moshi, passing each value to a nullable String
 * or Float adapter obtained once from the Moshi instance. Reading walks the object's keys and
 * records in a bit mask which of the six properties appeared. It then builds the object through
 * the ordinary constructor, or through a reflected defaults constructor, cached on first use, when
 * any key was absent. Writing emits all six names in a fixed order.
 */
package com.rensatia.inmeeting.telehealth.des.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class MetaDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MetaData>() {
    /**
     * The key order fixes the indices that selectName returns: 0 is name and 5 is rotation,
     * matching the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "type", "uuid", "capturerGuid", "lastModified", "rotation")

    /**
     * This one adapter serves all five String properties, not only name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * The boxed Float type lets a JSON null be read as a null rotation.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "rotation")

    /**
     * Holds the reflected defaults constructor, looked up on the first read that misses a key and
     * reused afterwards; it is volatile so other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<MetaData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MetaData)"

    override fun fromJson(reader: JsonReader): MetaData {
        var name: String? = null
        var type: String? = null
        var uuid: String? = null
        var capturerGuid: String? = null
        var lastModified: String? = null
        var rotation: Float? = null
        // The mask starts as -1, with all bits set, and each key found clears its own bit, so a
        // bit still set means that property never appeared and should take its declared default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the six known names are dropped together with their whole
                    // value, however deeply nested.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    uuid = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    capturerGuid = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    lastModified = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    rotation = nullableFloatAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
            }
        }
        reader.endObject()
        // All six fields were read: no defaults are needed
        if (mask == -64) {
            // An explicit JSON null also clears its bit, so a key sent as null yields null here,
            // the same as its default.
            return MetaData(
                name = name,
                type = type,
                uuid = uuid,
                capturerGuid = capturerGuid,
                lastModified = lastModified,
                rotation = rotation,
            )
        } else {
            // For an object with only name and rotation, mask becomes -1 and not 1 and not 32 =
            // -34, so the bits for type, uuid, capturerGuid and lastModified stay set and this
            // constructor fills those from their declared defaults. The trailing int and marker
            // parameter types select Kotlin's defaults constructor.
            val localConstructor: Constructor<MetaData> =
                this.constructorRef ?: MetaData::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Float::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The final null fills the marker parameter; only the mask decides which defaults
            // apply.
            return localConstructor.newInstance(
                name,
                type,
                uuid,
                capturerGuid,
                lastModified,
                rotation,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: MetaData?,
    ) {
        if (value == null) {
            // A null MetaData is refused rather than written as a JSON null, so callers that need
            // null output must wrap this adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every property name is written in the same order as the options list, and null values
        // are handed to the nullable adapters rather than skipped here.
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("uuid")
        nullableStringAdapter.toJson(writer, value.uuid)
        writer.name("capturerGuid")
        nullableStringAdapter.toJson(writer, value.capturerGuid)
        writer.name("lastModified")
        nullableStringAdapter.toJson(writer, value.lastModified)
        writer.name("rotation")
        nullableFloatAdapter.toJson(writer, value.rotation)
        writer.endObject()
    }
}
