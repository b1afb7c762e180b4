/*
 * Maps EhrStatusResponse to and from a JSON object with the keys mediaRequestId, mediaUrl,
 * statusMessage and status, all handled by one nullable string adapter. fromJson walks the object
 * once, matching each key by its index in options, storing the value and clearing that key's bit
 * in a mask; unknown keys are skipped. The mask then picks between the direct constructor and a
 * cached reflective one that applies defaults for missing keys. toJson writes all four keys in a
 * fixed order.
 */
package com.rensatia.inmeeting.telehealth.ehr.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EhrStatusResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EhrStatusResponse>() {
    /**
     * The index order here sets the when branch numbers and the bit for each key: 0→1, 1→2, 2→4,
     * 3→8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mediaRequestId",
        "mediaUrl", "statusMessage", "status")

    /**
     * One adapter serves all four properties because each is a nullable String.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "mediaRequestId")

    @Volatile
    private var constructorRef: Constructor<EhrStatusResponse>? = null

    override fun fromJson(reader: JsonReader): EhrStatusResponse {
        var mediaRequestId: String? = null
        var mediaUrl: String? = null
        var statusMessage: String? = null
        var status: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mediaRequestId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    mediaUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    statusMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF0 has the low four bits clear, which means every key was present. Example: with
        // only mediaUrl and status present, mask0 is -1 and ~2 and ~8 = 0xFFFFFFF5. The else
        // branch then runs, and bits 0 and 2 make Kotlin default mediaRequestId and statusMessage.
        if (mask0 == 0xFFFFFFF0.toInt()) {
            return EhrStatusResponse(mediaRequestId, mediaUrl, statusMessage, status)
        } else {
            val localConstructor: Constructor<EhrStatusResponse> = this.constructorRef ?:
                    EhrStatusResponse::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(mediaRequestId, mediaUrl, statusMessage, status,
                    mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: EhrStatusResponse?) {
        // A null value is rejected rather than written as JSON null; null handling comes only from
        // wrapping the adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mediaRequestId")
        nullableStringAdapter.toJson(writer, value_.mediaRequestId)
        writer.name("mediaUrl")
        nullableStringAdapter.toJson(writer, value_.mediaUrl)
        writer.name("statusMessage")
        nullableStringAdapter.toJson(writer, value_.statusMessage)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EhrStatusResponse)"
}
