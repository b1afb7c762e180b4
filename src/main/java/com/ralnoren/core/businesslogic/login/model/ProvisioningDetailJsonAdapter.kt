/*
 * Converts ProvisioningDetail to and from a JSON object with the keys enterpriseId,
 * provisioningStatus, messaging and calling. fromJson reads the keys in any order and skips
 * unknown ones. It records in a bitmask which of the two ProvisioningData keys appeared. When both
 * appeared it calls the constructor directly; otherwise it finds the Kotlin default-arguments
 * constructor by reflection, caches it, and lets the mask pick defaults for the absent keys.
 * toJson writes all four keys.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi-generated JSON adapter for [ProvisioningDetail].
 */
class ProvisioningDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProvisioningDetail>() {

    /**
     * Key order must match the when branches in fromJson, because selectName returns the index of
     * the matched key here, or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "enterpriseId",
        "provisioningStatus",
        "messaging",
        "calling"
    )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "enterpriseId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "provisioningStatus")

    /**
     * One adapter serves both messaging and calling, and it may yield null, which both fields
     * accept.
     */
    private val nullableProvisioningDataAdapter: JsonAdapter<ProvisioningData?> =
        moshi.adapter(
            ProvisioningData::class.java,
            emptySet(),
            "messaging"
        )

    /**
     * Cached default-arguments constructor. Volatile makes one thread's lookup visible to others,
     * and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ProvisioningDetail>? = null

    override fun fromJson(reader: JsonReader): ProvisioningDetail {
        var enterpriseId: Long? = null
        var provisioningStatus: String? = null
        var messaging: ProvisioningData? = null
        var calling: ProvisioningData? = null
        // Starts with all bits set. Bits 2 and 3 are cleared when messaging or calling is read,
        // even as an explicit null, so the bits still set mark parameters that take their declared
        // defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown field — skip.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null here throws unexpectedNull, while an absent key is caught only after
                // the object ends, as missingProperty.
                0 -> enterpriseId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "enterpriseId",
                    "enterpriseId",
                    reader
                )
                1 -> provisioningStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "provisioningStatus",
                    "provisioningStatus",
                    reader
                )
                2 -> {
                    messaging = nullableProvisioningDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    calling = nullableProvisioningDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF3 means bits 2 and 3 are both cleared, so every parameter has a read value and
        // no defaults are needed.
        if (mask0 == 0xFFFFFFF3.toInt()) {
            return ProvisioningDetail(
                enterpriseId = enterpriseId ?: throw Util.missingProperty(
                    "enterpriseId",
                    "enterpriseId",
                    reader
                ),
                provisioningStatus = provisioningStatus ?: throw Util.missingProperty(
                    "provisioningStatus",
                    "provisioningStatus",
                    reader
                ),
                messaging = messaging,
                calling = calling
            )
        }
        // Reached when a ProvisioningData key was absent. For example, if only messaging is
        // present the mask is 0xFFFFFFFB, so calling gets its declared default.
        val localConstructor = constructorRef ?: ProvisioningDetail::class.java
            .getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,
                ProvisioningData::class.java,
                ProvisioningData::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            .also { constructorRef = it }
        return localConstructor.newInstance(
            enterpriseId ?: throw Util.missingProperty("enterpriseId", "enterpriseId", reader),
            provisioningStatus
                ?: throw Util.missingProperty("provisioningStatus", "provisioningStatus", reader),
            messaging,
            calling,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ProvisioningDetail?) {
        if (value == null) {
            // Callers that need null output must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enterpriseId")
        longAdapter.toJson(writer, value.enterpriseId)
        writer.name("provisioningStatus")
        stringAdapter.toJson(writer, value.provisioningStatus)
        writer.name("messaging")
        nullableProvisioningDataAdapter.toJson(writer, value.messaging)
        writer.name("calling")
        nullableProvisioningDataAdapter.toJson(writer, value.calling)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProvisioningDetail)"
}
