/*
 * Converts FeatureProvisioningStatus to and from a JSON object with six string fields. Reading
 * matches each name against a fixed option list, reads values through one shared String adapter,
 * and records which fields appeared in a bit mask. That mask decides whether the plain constructor
 * is called or a reflective one that fills missing fields with their declared defaults. Writing
 * always emits all six fields in a fixed order. The reflective constructor is looked up on first
 * need and kept for later reads.
 */
package com.ralnoren.core.businesslogic.sync.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi Json adapter to serialize/deserialize from the respective Json.
 */
internal class FeatureProvisioningStatusJsonAdapter(moshi: Moshi) : JsonAdapter<FeatureProvisioningStatus>() {
    override fun toString(): String {
        return "GeneratedJsonAdapter(FeatureProvisioningStatus)"
    }

    /**
     * The index of each name here is what selectName returns, so this order must match the 0 to 5
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "contactProvisioningStatus",
        "callingProvisionedStatus",
        "messagingProvisionedStatus",
        "fileTransferProvisionedStatus",
        "giphyProvisionedStatus",
        "presenceProvisionedStatus"
    )

    /**
     * One String adapter serves all six fields; a null it returns is turned into an exception by
     * fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "contactProvisioningStatus")

    @Volatile
    private var constructorRef: Constructor<FeatureProvisioningStatus>? = null

    override fun fromJson(reader: JsonReader): FeatureProvisioningStatus {
        var contactProvisioningStatus: String? = null
        var callingProvisionedStatus: String? = null
        var messagingProvisionedStatus: String? = null
        var fileTransferProvisionedStatus: String? = null
        var giphyProvisionedStatus: String? = null
        var presenceProvisionedStatus: String? = null
        // -1 has every bit set; each field read clears its own bit (bit 0 for contact through bit
        // 5 for presence), so a bit still set means that field was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a field throws instead of falling back to the default, and a
                    // repeated name simply overwrites the earlier value.
                    contactProvisioningStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contactProvisioningStatus", "contactProvisioningStatus", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    callingProvisionedStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("callingProvisionedStatus", "callingProvisionedStatus", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    messagingProvisionedStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messagingProvisionedStatus", "messagingProvisionedStatus", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    fileTransferProvisionedStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileTransferProvisionedStatus", "fileTransferProvisionedStatus", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    giphyProvisionedStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("giphyProvisionedStatus", "giphyProvisionedStatus", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    presenceProvisionedStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("presenceProvisionedStatus", "presenceProvisionedStatus", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all six fields read, the six low bits are cleared: -1 with 0x3F removed gives -64,
        // so every local is non-null and the plain constructor can be used.
        if (mask0 == -64) {
            @Suppress("UNCHECKED_CAST")
            return FeatureProvisioningStatus(
                contactProvisioningStatus as String,
                callingProvisionedStatus as String,
                messagingProvisionedStatus as String,
                fileTransferProvisionedStatus as String,
                giphyProvisionedStatus as String,
                presenceProvisionedStatus as String
            )
        }
        // When a field is missing, the constructor taking the six strings plus an int mask and a
        // marker is used; set mask bits make it substitute ProvisioningStatus.NotProvisioned.name
        // for those fields.
        val localConstructor: Constructor<FeatureProvisioningStatus> = constructorRef ?:
                FeatureProvisioningStatus::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
        // Example: if only contactProvisioningStatus was present, mask0 is -2, so the null locals
        // for the other five are replaced by defaults, and the trailing null fills the marker
        // slot.
        return localConstructor.newInstance(
            contactProvisioningStatus,
            callingProvisionedStatus,
            messagingProvisionedStatus,
            fileTransferProvisionedStatus,
            giphyProvisionedStatus,
            presenceProvisionedStatus,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: FeatureProvisioningStatus?) {
        // A null value is rejected; callers needing nullable output must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, including ones still holding their default, so the output always
        // has these six names in this order.
        writer.beginObject()
        writer.name("contactProvisioningStatus")
        stringAdapter.toJson(writer, value_.contactProvisioningStatus)
        writer.name("callingProvisionedStatus")
        stringAdapter.toJson(writer, value_.callingProvisionedStatus)
        writer.name("messagingProvisionedStatus")
        stringAdapter.toJson(writer, value_.messagingProvisionedStatus)
        writer.name("fileTransferProvisionedStatus")
        stringAdapter.toJson(writer, value_.fileTransferProvisionedStatus)
        writer.name("giphyProvisionedStatus")
        stringAdapter.toJson(writer, value_.giphyProvisionedStatus)
        writer.name("presenceProvisionedStatus")
        stringAdapter.toJson(writer, value_.presenceProvisionedStatus)
        writer.endObject()
    }
}
