/*
 * Converts ConsentResponse to and from JSON objects, one key per property under the same name.
 * fromJson matches keys against a fixed option list, hands each value to a nested nullable adapter
 * and records in a bitmask which keys appeared. If all eight appeared, the primary constructor is
 * called; otherwise a default-argument constructor, found by reflection and cached in
 * constructorRef, fills the absent ones. toJson writes all eight keys in declaration order.
 */
package com.rensatia.inmeeting.telehealth.consent.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConsentResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConsentResponse>() {
    /**
     * Each name's position is the index selectName returns and the fromJson branches match on, so
     * reordering names without renumbering those branches misroutes values.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "consentTermsNCndts",
            "createdDate",
            "createdBy",
            "subType",
            "id",
            "type",
            "version",
            "status",
        )

    private val nullableConsentTermsNCndtsAdapter: JsonAdapter<ConsentTermsNCndts?> =
        moshi.adapter(ConsentTermsNCndts::class.java, emptySet(), "consentTermsNCndts")

    /**
     * Boxed Long and Int classes are requested so these adapters can read and write null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "createdDate")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "createdBy")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "version")

    /**
     * Volatile publishes the cached constructor across threads; concurrent first calls may each
     * look it up and store an equal result.
     */
    @Volatile
    private var constructorRef: Constructor<ConsentResponse>? = null

    override fun fromJson(reader: JsonReader): ConsentResponse {
        var consentTermsNCndts: ConsentTermsNCndts? = null
        var createdDate: Long? = null
        var createdBy: String? = null
        var subType: String? = null
        var id: String? = null
        var type: String? = null
        var version: Int? = null
        var status: String? = null
        // -1 sets every bit; bits 0 to 7 follow options order, and a bit still set at the end
        // marks a key that never appeared.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for keys outside options without consuming the name,
                    // so the name and its whole value are skipped and unknown keys never fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    consentTermsNCndts = nullableConsentTermsNCndtsAdapter.fromJson(reader)
                    // The bit is cleared even for an explicit JSON null, so that null counts as
                    // present.
                    mask = mask and 1.inv()
                }
                1 -> {
                    createdDate = nullableLongAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    createdBy = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    subType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    version = nullableIntAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
            }
        }
        reader.endObject()
        // Example: a body with only id and status clears 16 and 128, leaving 0xFFFFFF6F, so the
        // else branch runs.
        if (mask == 0xFFFFFF00.toInt()) {
            return ConsentResponse(
                consentTermsNCndts = consentTermsNCndts,
                createdDate = createdDate,
                createdBy = createdBy,
                subType = subType,
                id = id,
                type = type,
                version = version,
                status = status,
            )
        } else {
            // Kotlin's default-argument constructor takes the eight values, then the mask as a
            // primitive int, then a marker; a type mismatch makes the lookup throw
            // NoSuchMethodException.
            val localConstructor: Constructor<ConsentResponse> =
                this.constructorRef ?: ConsentResponse::class.java.getDeclaredConstructor(
                    ConsentTermsNCndts::class.java,
                    Long::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Each set bit makes that parameter take its default, which is null here; the trailing
            // null fills the marker slot.
            return localConstructor.newInstance(
                consentTermsNCndts,
                createdDate,
                createdBy,
                subType,
                id,
                type,
                version,
                status,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: ConsentResponse?,
    ) {
        // Callers needing JSON null must wrap this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Whether a null property's name reaches the output depends on the writer's serializeNulls
        // setting.
        writer.beginObject()
        writer.name("consentTermsNCndts")
        nullableConsentTermsNCndtsAdapter.toJson(writer, value.consentTermsNCndts)
        writer.name("createdDate")
        nullableLongAdapter.toJson(writer, value.createdDate)
        writer.name("createdBy")
        nullableStringAdapter.toJson(writer, value.createdBy)
        writer.name("subType")
        nullableStringAdapter.toJson(writer, value.subType)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("version")
        nullableIntAdapter.toJson(writer, value.version)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    /**
     * 35 is only the builder's starting capacity; it grows as needed.
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(")
            append("ConsentResponse")
            append(')')
        }
}
