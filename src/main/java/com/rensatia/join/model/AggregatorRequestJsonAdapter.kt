/*
 * Converts AggregatorRequest to and from JSON with Moshi. It maps the JSON names meetingNumericId,
 * meetingPasscode and bjnUserId onto the properties meetingId, passCode and userId. fromJson reads
 * keys in any order through per-type delegate adapters, skips unknown keys and rejects explicit
 * nulls for non-null properties. A bitmask records which of the five defaulted properties were
 * seen: when all were seen the primary constructor is called, otherwise a reflected defaults
 * constructor, cached across calls, fills in the absent ones. toJson always writes all nine keys
 * in a fixed order.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * kotlin.Any
 * └── com.squareup.moshi.JsonAdapter<com.rensatia.join.model.AggregatorRequest>
 * ```
 */
class AggregatorRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AggregatorRequest>() {
    /**
     * Key order fixes the indices that selectName returns in fromJson, so entries here and the
     * when branches there must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "meetingNumericId",
        "meetingPasscode",
        "endpointName",
        "endpointType",
        "proxyTraversal",
        "languageCode",
        "attributes",
        "capabilities",
        "bjnUserId",
    )

    /**
     * The trailing argument names the property in Moshi's lookup error messages; the nullable and
     * non-null string adapters resolve the same type, and nullness is enforced only by the throws
     * in fromJson.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "meetingId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "endpointName"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "proxyTraversal"
    )

    private val nullableArrayOfStringAdapter: JsonAdapter<Array<String>?> = moshi.adapter(
        Types.arrayOf(String::class.java),
        emptySet(),
        "attributes"
    )

    private val arrayOfStringAdapter: JsonAdapter<Array<String>> = moshi.adapter(
        Types.arrayOf(String::class.java),
        emptySet(),
        "capabilities"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "userId"
    )

    /**
     * Reflected defaults constructor, looked up on first need; volatile so other threads see the
     * cached value, and a race at worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AggregatorRequest>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("AggregatorRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): AggregatorRequest {
        var meetingNumericId: String? = null
        var meetingPasscode: String? = null
        var endpointName: String? = null
        var endpointType: String? = null
        var proxyTraversal: Boolean? = false
        var languageCode: String? = null
        var attributes: Array<String>? = null
        var capabilities: Array<String>? = null
        var bjnUserId: Long? = 0L
        // Bits 4 to 8 stand for the constructor parameters proxyTraversal through userId; a set
        // bit means the key was absent and the class default should apply, so all bits start set
        // and each successful read clears one.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names outside options yield -1; the name and its whole value are skipped so
                    // unknown keys are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> meetingNumericId = nullableStringAdapter.fromJson(reader)
                1 -> meetingPasscode = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for a non-null property fails here, while a key that never
                // appears is caught later by missingProperty.
                2 -> endpointName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "endpointName",
                    "endpointName",
                    reader
                )
                3 -> endpointType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "endpointType",
                    "endpointType",
                    reader
                )
                4 -> {
                    proxyTraversal = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "proxyTraversal",
                        "proxyTraversal",
                        reader
                    )
                    // 0x10.inv() clears bit 4, marking proxyTraversal as supplied.
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    languageCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    attributes = nullableArrayOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    capabilities = arrayOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "capabilities",
                        "capabilities",
                        reader
                    )
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    bjnUserId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userId",
                        "bjnUserId",
                        reader
                    )
                    mask0 = mask0 and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFE0F is -1 with bits 4 to 8 cleared, reached only when all five defaulted keys
        // appeared; if languageCode alone is missing, bit 5 stays set, mask0 ends as 0xFFFFFE2F
        // and the else branch runs.
        if (mask0 == 0xFFFFFE0F.toInt()) {
            // The non-null assertions hold because each read that cleared a mask bit throws on
            // null.
            return AggregatorRequest(
                meetingId = meetingNumericId,
                passCode = meetingPasscode,
                endpointName = endpointName ?: throw Util.missingProperty("endpointName", "endpointName", reader),
                endpointType = endpointType ?: throw Util.missingProperty("endpointType", "endpointType", reader),
                proxyTraversal = proxyTraversal!!,
                languageCode = languageCode,
                attributes = attributes,
                capabilities = capabilities!!,
                userId = bjnUserId!!,
            )
        } else {
            // The parameter list mirrors the Kotlin defaults constructor, the nine properties
            // followed by the int mask and the marker type, and must match the class exactly or
            // the lookup throws.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef
                ?: AggregatorRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Array<String>::class.java,
                    Array<String>::class.java,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The mask tells the constructor which arguments to replace with class defaults, so
            // values in set-bit positions are ignored; the final null fills the marker parameter,
            // and the required endpoint fields are still checked first.
            return localConstructor.newInstance(
                meetingNumericId,
                meetingPasscode,
                endpointName ?: throw Util.missingProperty("endpointName", "endpointName", reader),
                endpointType ?: throw Util.missingProperty("endpointType", "endpointType", reader),
                proxyTraversal,
                languageCode,
                attributes,
                capabilities,
                bjnUserId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AggregatorRequest?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Null-valued properties go through the nullable adapters, so whether their keys appear in
        // the output follows the writer's null-serialization setting.
        writer.beginObject()
        writer.name("meetingNumericId")
        nullableStringAdapter.toJson(writer, value_.meetingId)
        writer.name("meetingPasscode")
        nullableStringAdapter.toJson(writer, value_.passCode)
        writer.name("endpointName")
        stringAdapter.toJson(writer, value_.endpointName)
        writer.name("endpointType")
        stringAdapter.toJson(writer, value_.endpointType)
        writer.name("proxyTraversal")
        booleanAdapter.toJson(writer, value_.proxyTraversal)
        writer.name("languageCode")
        nullableStringAdapter.toJson(writer, value_.languageCode)
        writer.name("attributes")
        nullableArrayOfStringAdapter.toJson(writer, value_.attributes)
        writer.name("capabilities")
        arrayOfStringAdapter.toJson(writer, value_.capabilities)
        writer.name("bjnUserId")
        longAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }
}
