/*
 * Converts PSTNPairingRequest values to and from JSON objects with Moshi, handing each property to
 * an adapter obtained from the Moshi instance at construction. Reading matches names against a
 * fixed options table, rejects explicit nulls for endpointType, capabilities and userId, skips
 * unknown names, and records in a bit mask which defaultable properties appeared. When
 * endpointType and capabilities both appeared it calls the constructor directly; otherwise it
 * reflectively calls the Kotlin defaults constructor, cached for later reads. Writing emits all
 * four properties in a fixed order.
 */
package com.rensatia.join.dialout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PSTNPairingRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PSTNPairingRequest>() {
    /**
     * The position of each name is the index selectName returns, so it must match the branch
     * numbers 0 to 3 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("endpointType",
            "endpointName",
            "capabilities",
            "userId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "endpointType")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "endpointName")

    private val arrayOfStringAdapter: JsonAdapter<Array<String>> =
            moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "capabilities")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "userId")

    @Volatile
    private var constructorRef: Constructor<PSTNPairingRequest>? = null

    override fun fromJson(reader: JsonReader): PSTNPairingRequest {
        // All bits start set; reading endpointType clears bit 0 (and -2) and reading capabilities
        // clears bit 2 (and -5), so a set bit marks a parameter whose default is wanted.
        var mask0 = -1
        var endpointType: String? = null
    var endpointName: String? = null
    var capabilities: Array<String>? = null
    var userId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    endpointType = stringAdapter.fromJson(reader)
                    if (endpointType == null) {
                        throw Util.unexpectedNull("endpointType", "endpointType", reader)
                    }
                    mask0 = mask0 and -2
                }
                1 -> endpointName = nullableStringAdapter.fromJson(reader)
                2 -> {
                    capabilities = arrayOfStringAdapter.fromJson(reader)
                    if (capabilities == null) {
                        throw Util.unexpectedNull("capabilities", "capabilities", reader)
                    }
                    mask0 = mask0 and -5
                }
                3 -> {
                    userId = longAdapter.fromJson(reader)
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "userId", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -6 means bits 0 and 2 were cleared, so both casts below are backed by values actually
        // read; userId has no default on either path and throws missingProperty if absent.
        if (mask0 == -6) {
            @Suppress("UNCHECKED_CAST")
            return PSTNPairingRequest(
                    endpointType as String,
                    endpointName,
                    capabilities as Array<String>,
                    userId ?: throw Util.missingProperty("userId", "userId", reader)
            )
        } else {
            // Looked up once and cached; concurrent first reads may each look it up, which only
            // repeats the same lookup.
            val localConstructor: Constructor<PSTNPairingRequest> = this.constructorRef ?: PSTNPairingRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java, Array<String>::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // For JSON holding only capabilities and userId, mask0 is -5, so bit 0 asks the
            // constructor to use endpointType's default.
            return localConstructor.newInstance(
                    endpointType,
                    endpointName,
                    capabilities,
                    userId ?: throw Util.missingProperty("userId", "userId", reader),
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PSTNPairingRequest?) {
        // The adapter never writes a JSON null itself; nullSafe wrapping is the way to accept null
        // values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("endpointType")
        stringAdapter.toJson(writer, value_.endpointType)
        writer.name("endpointName")
        nullableStringAdapter.toJson(writer, value_.endpointName)
        writer.name("capabilities")
        arrayOfStringAdapter.toJson(writer, value_.capabilities)
        writer.name("userId")
        longAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }

    /**
     * 47 only sizes the builder's initial buffer.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("PSTNPairingRequest").append(')')
    }
}
