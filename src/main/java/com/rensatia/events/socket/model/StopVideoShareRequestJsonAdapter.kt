/*
 * Converts StopVideoShareRequest to and from JSON while keeping the class's default values for
 * absent keys. fromJson reads up to four known keys and marks each key it saw by clearing one bit
 * in a presence mask. When all four were seen it calls the normal constructor. Otherwise it passes
 * the mask to Kotlin's synthetic defaults constructor, which is found once by reflection and then
 * cached. toJson always writes all four keys in declaration order.
 */
package com.rensatia.events.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StopVideoShareRequestJsonAdapter(moshi: Moshi) : JsonAdapter<StopVideoShareRequest>() {
    /**
     * Option indexes 0 to 3 match mask bits 0 to 3 in the read loop below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("offset", "contentId",
            "endpointGuid", "userAccessToken")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "offset")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "endpointGuid")

    /**
     * Holds the cached reflective lookup of the defaults constructor. Volatile makes a value
     * stored by one thread visible to the others, and concurrent first calls may each look it up
     * and store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<StopVideoShareRequest>? = null

    override fun fromJson(reader: JsonReader): StopVideoShareRequest {
        // These starting values are placeholders: when a key is absent its bit stays set, and the
        // defaults constructor puts in the class default instead.
        var offset: Int? = 0
        var contentId: Int? = 0
        var endpointGuid: String? = null
        var userAccessToken: String? = null
        // Starts with all 32 bits set; each key that is seen clears its own bit, and only the low
        // four bits are ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Integer properties reject JSON null through unexpectedNull; a repeated key
                    // overwrites the earlier value and clears the same bit again.
                    offset = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("offset", "offset", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    contentId = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("contentId", "contentId", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    endpointGuid = nullableStringAdapter.fromJson(reader)
                    // An explicit null still clears bit 2, so the constructor receives null for
                    // this property rather than applying the default.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    userAccessToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four properties were present: call the primary constructor directly.
        return if (mask0 == 0xfffffff0.toInt()) {
            // The casts cannot fail here because both integers were assigned in the loop and
            // reading a null value throws instead.
            StopVideoShareRequest(
                offset = offset as Int,
                contentId = contentId as Int,
                endpointGuid = endpointGuid,
                userAccessToken = userAccessToken
            )
        } else {
            // Otherwise use the synthetic defaults constructor with the presence mask.
            val localConstructor = this.constructorRef ?: StopVideoShareRequest::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Example: {"offset":5,"endpointGuid":"g"} clears bits 0 and 2, giving the mask
            // 0xfffffffa; bits 1 and 3 stay set, so contentId and userAccessToken take their
            // defaults. The trailing null fills the DefaultConstructorMarker slot, and any
            // exception the constructor throws comes back wrapped in InvocationTargetException.
            localConstructor.newInstance(
                offset,
                contentId,
                endpointGuid,
                userAccessToken,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: StopVideoShareRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all four properties, including ones still at their defaults; null strings are
        // dropped by the writer unless it is set to serialize nulls.
        writer.beginObject()
        writer.name("offset")
        intAdapter.toJson(writer, value.offset)
        writer.name("contentId")
        intAdapter.toJson(writer, value.contentId)
        writer.name("endpointGuid")
        nullableStringAdapter.toJson(writer, value.endpointGuid)
        writer.name("userAccessToken")
        nullableStringAdapter.toJson(writer, value.userAccessToken)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StopVideoShareRequest)"
}
