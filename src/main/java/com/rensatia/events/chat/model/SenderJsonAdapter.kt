/*
 * Reads and writes Sender objects as JSON objects with the keys guid, name, role, userId and self,
 * using Moshi's String and Boolean adapters for the values. fromJson records in a bit mask which
 * of userId and self appeared. When both appeared it calls Sender's normal constructor; otherwise
 * it calls the Kotlin default-argument constructor, found once by reflection and then cached, so
 * Sender's own defaults fill the gaps. toJson always writes all five keys in this same order.
 */
package com.rensatia.events.chat.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SenderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Sender>() {
    /**
     * selectName returns a position in this list, so the order must match the branches 0 to 4 in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("guid", "name", "role", "userId", "self"))

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "guid")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "self")

    /**
     * Lazily filled cache of the default-argument constructor. Two threads may both look it up,
     * and the volatile write makes the stored one visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<Sender>? = null

    public override fun fromJson(reader: JsonReader): Sender {
        var guid: String? = null
        var name: String? = null
        var role: String? = null
        var userId: String? = null
        // Placeholder only: if self is absent its mask bit stays set, and the default-argument
        // constructor uses Sender's default instead.
        var self: Boolean = false
        // A cleared bit marks a property with a default value that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for guid throws here at once, while a missing guid is caught later
                // by missingProperty.
                0 -> guid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("guid", "guid", reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> role = nullableStringAdapter.fromJson(reader)
                3 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    self = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("self", "self", reader)
                    mask0 = mask0 and 0x10.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing 0x8 and 0x10 from -1 gives -1 - 8 - 16 = -25, so this holds only when both
        // userId and self were read. If only self came, mask0 is -17, and the still-set bit 0x8
        // tells the defaults constructor to supply userId.
        if (mask0 == -25) {
            return Sender(
                guid = guid ?: throw Util.missingProperty("guid", "guid", reader),
                name = name,
                role = role,
                userId = userId,
                self = self
            )
        }
        // Some defaulted properties were absent, so use the synthetic defaults constructor
        val localConstructor: Constructor<Sender> = this.constructorRef
            ?: Sender::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask goes in after the five properties, and the trailing marker argument, which only
        // sets this synthetic constructor's signature apart, is passed as null.
        return localConstructor.newInstance(
            guid ?: throw Util.missingProperty("guid", "guid", reader),
            name,
            role,
            userId,
            self,
            mask0,
            null
        )
    }

    /**
     * A null name, role or userId is still written under its key through the nullable adapter, but
     * a null Sender is rejected.
     */
    public override fun toJson(writer: JsonWriter, value_: Sender?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("guid")
        stringAdapter.toJson(writer, value_.guid)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("role")
        nullableStringAdapter.toJson(writer, value_.role)
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value_.userId)
        writer.name("self")
        booleanAdapter.toJson(writer, value_.self)
        writer.endObject()
    }

    /**
     * A capacity of 28 fits exactly: 21 characters of prefix, 6 for Sender and 1 for the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(")
        append("Sender")
        append(')')
    }
}
