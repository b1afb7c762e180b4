/*
 * Converts EhrMediaResponse to and from a JSON object with nullable mediaRequestId and mediaUrl
 * strings. While reading, a mask tracks which of the two members arrived. A complete object goes
 * straight to the constructor, and a partial one goes through the reflective defaults constructor,
 * which is looked up once and reused. Writing emits both members in fixed order and throws on a
 * null value.
 */
package com.rensatia.inmeeting.telehealth.ehr.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class EhrMediaResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EhrMediaResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mediaRequestId", "mediaUrl")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "mediaRequestId")

    /**
     * Volatile so a constructor cached by one thread is seen by others; a race on the first lookup
     * only resolves it twice.
     */
    @Volatile
    private var constructorRef: Constructor<EhrMediaResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(EhrMediaResponse)"

    override fun fromJson(reader: JsonReader): EhrMediaResponse {
        var mediaRequestId: String? = null
        var mediaUrl: String? = null
        // Bit 0 stands for mediaRequestId and bit 1 for mediaUrl; reading a member clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is mediaRequestId and 1 is mediaUrl, matching the order in options; -1 means
            // any other name.
            when (reader.selectName(options)) {
                0 -> {
                    mediaRequestId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffffe).toInt()
                }
                1 -> {
                    mediaUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffffd).toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equality holds only when both bits 0 and 1 were cleared, meaning both members appeared.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return EhrMediaResponse(
                mediaRequestId = mediaRequestId,
                mediaUrl = mediaUrl
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<EhrMediaResponse> = this.constructorRef ?:
                EhrMediaResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // With only mediaRequestId present, mask0 is 0xfffffffe; bit 1, still set, tells the
        // defaults constructor to apply mediaUrl's default.
        return localConstructor.newInstance(
            mediaRequestId, 
            mediaUrl, 
            mask0, 
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: EhrMediaResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are written even when their values are null, and the writer decides whether
        // null members appear.
        writer.beginObject()
        writer.name("mediaRequestId")
        nullableStringAdapter.toJson(writer, value_.mediaRequestId)
        writer.name("mediaUrl")
        nullableStringAdapter.toJson(writer, value_.mediaUrl)
        writer.endObject()
    }
}
