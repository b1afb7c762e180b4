/*
 * Converts DamMeetingDetails to and from JSON with Moshi. fromJson reads keys through a fixed
 * options table and records in a bit mask which of the three defaulted properties (damToken,
 * cursor, tag) appeared. When all three appear, it calls the primary constructor. Otherwise it
 * calls the Kotlin defaults constructor by reflection, cached in constructorRef, so any absent
 * ones take their declared defaults.
 */
package com.rensatia.inmeeting.telehealth.dam.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * JsonAdapter for [DamMeetingDetails]
 */
class DamMeetingDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DamMeetingDetails>() {
    /**
     * selectName returns an index into this list, and the when branches in fromJson depend on this
     * exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "damToken", "leaderId", "enterpriseId", "ownerId", "ownerType",
        "cursor", "tag")

    /**
     * Shared by damToken and cursor; a JSON null stays null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "damToken")

    /**
     * Used for the required ids and for tag; a JSON null read through it makes fromJson throw
     * unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "leaderId")

    @Volatile
    private var constructorRef: Constructor<DamMeetingDetails>? = null

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("DamMeetingDetails").append(')')
    }

    override fun fromJson(reader: JsonReader): DamMeetingDetails {
        var damToken: String? = null
        var leaderId: String? = null
        var enterpriseId: String? = null
        var ownerId: String? = null
        var ownerType: String? = null
        var cursor: String? = null
        var tag: String? = null
        // A cleared bit marks a defaulted property that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    damToken = nullableStringAdapter.fromJson(reader)
                    // Bit 0 matches damToken's constructor position; it is cleared even when the
                    // value is JSON null, so an explicit null is kept rather than defaulted.
                    mask = mask and 0x1.inv()
                }
                // Required ids have no mask bit; if one is absent, missingProperty reports it
                // after the loop.
                1 -> leaderId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("leaderId", "leaderId", reader)
                2 -> enterpriseId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("enterpriseId", "enterpriseId", reader)
                3 -> ownerId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("ownerId", "ownerId", reader)
                4 -> ownerType = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("ownerType", "ownerType", reader)
                5 -> {
                    cursor = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
                    mask = mask and 0x40.inv()
                }
                -1 -> { reader.skipName()
                    reader.skipValue() }
            }
        }
        reader.endObject()
        // -98 is -1 with bits 0x1, 0x20 and 0x40 cleared, meaning all three defaulted properties
        // were present.
        if (mask == -98) {
            // tag is non-null here because bit 6 is cleared only after a non-null read.
            return DamMeetingDetails(
                damToken = damToken,
                leaderId = leaderId ?: throw Util.missingProperty("leaderId", "leaderId", reader),
                enterpriseId = enterpriseId
                            ?: throw Util.missingProperty("enterpriseId", "enterpriseId", reader),
                ownerId = ownerId ?: throw Util.missingProperty("ownerId", "ownerId", reader),
                ownerType = ownerType ?: throw Util.missingProperty("ownerType", "ownerType", reader),
                cursor = cursor,
                tag = tag!!
            )
        } else {
            // Example: JSON without tag leaves mask = -34 (-1 & ~0x1 & ~0x20, so bit 6 is still
            // set); this branch then runs and the default tag is used.
            val localConstructor: Constructor<DamMeetingDetails> = this.constructorRef ?:
                        DamMeetingDetails::class.java.getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            java.lang.Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            // Set mask bits tell the defaults constructor which parameters to replace; the
            // trailing null fills its marker parameter.
            return localConstructor.newInstance(
                damToken,
                leaderId ?: throw Util.missingProperty("leaderId", "leaderId", reader),
                enterpriseId ?: throw Util.missingProperty("enterpriseId", "enterpriseId", reader),
                ownerId ?: throw Util.missingProperty("ownerId", "ownerId", reader),
                ownerType ?: throw Util.missingProperty("ownerType", "ownerType", reader),
                cursor,
                tag,
                mask,
                null
            )
        }
    }

    /**
     * A null value_ throws; wrapping the adapter with nullSafe() is what allows null.
     */
    override fun toJson(writer: JsonWriter, value_: DamMeetingDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null fields are still written by name; whether the null reaches the output depends on
        // the writer's serializeNulls setting.
        writer.name("damToken")
        nullableStringAdapter.toJson(writer, value_.damToken)
        writer.name("leaderId")
        stringAdapter.toJson(writer, value_.leaderId)
        writer.name("enterpriseId")
        stringAdapter.toJson(writer, value_.enterpriseId)
        writer.name("ownerId")
        stringAdapter.toJson(writer, value_.ownerId)
        writer.name("ownerType")
        stringAdapter.toJson(writer, value_.ownerType)
        writer.name("cursor")
        nullableStringAdapter.toJson(writer, value_.cursor)
        writer.name("tag")
        stringAdapter.toJson(writer, value_.tag)
        writer.endObject()
    }
}
