/*
 * Reads and writes PatientWithResource as a JSON object through Moshi, using one nullable String
 * adapter for ownerId and one nullable Boolean adapter for both flags. fromJson tracks in a bit
 * mask which of the three keys appeared. When any key is missing it calls a cached reflected
 * defaults constructor, so an absent flag becomes false rather than null. toJson emits the three
 * names in a fixed order.
 */
package com.rensatia.inmeeting.telehealth.des.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PatientWithResourceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PatientWithResource>() {
    /**
     * The indices 0, 1 and 2 that selectName returns follow this key order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("ownerId", "isChiefComplaintAdded", "isAppleHealthAdded")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "ownerId")

    /**
     * The boxed Boolean keeps a JSON null as null, and both flags share this adapter.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isChiefComplaintAdded")

    /**
     * Looked up on the first object that lacks a key and reused afterwards; it is volatile so the
     * cached reference is visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<PatientWithResource>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PatientWithResource)"

    override fun fromJson(reader: JsonReader): PatientWithResource {
        var ownerId: String? = null
        var isChiefComplaintAdded: Boolean? = null
        var isAppleHealthAdded: Boolean? = null
        // All bits start set, and bits 0 to 2 are cleared as ownerId, isChiefComplaintAdded and
        // isAppleHealthAdded are found.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    ownerId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    isChiefComplaintAdded = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    isAppleHealthAdded = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // All three fields were read: no defaults are needed
        if (mask == -8) {
            // A flag sent as an explicit null stays null here, unlike a missing flag, which
            // becomes false.
            return PatientWithResource(
                ownerId = ownerId,
                isChiefComplaintAdded = isChiefComplaintAdded,
                isAppleHealthAdded = isAppleHealthAdded,
            )
        } else {
            // An object holding only ownerId gives mask = -1 and not 1 = -2, so bits 1 and 2 stay
            // set and both flags receive their declared default of false.
            val localConstructor: Constructor<PatientWithResource> =
                this.constructorRef ?: PatientWithResource::class.java.getDeclaredConstructor(
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                ownerId,
                isChiefComplaintAdded,
                isAppleHealthAdded,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: PatientWithResource?,
    ) {
        if (value == null) {
            // A null input is refused; wrap this adapter with nullSafe to write a JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ownerId")
        nullableStringAdapter.toJson(writer, value.ownerId)
        writer.name("isChiefComplaintAdded")
        nullableBooleanAdapter.toJson(writer, value.isChiefComplaintAdded)
        writer.name("isAppleHealthAdded")
        nullableBooleanAdapter.toJson(writer, value.isAppleHealthAdded)
        writer.endObject()
    }
}
