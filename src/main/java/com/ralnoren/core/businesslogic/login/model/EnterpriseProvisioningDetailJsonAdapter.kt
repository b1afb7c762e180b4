/*
 * Converts EnterpriseProvisioningDetail to and from JSON with Moshi. It uses one delegate adapter
 * for the id and one shared nullable adapter for both provisioning fields. Reading records which
 * optional keys appeared in a bit mask. It then builds the object through the primary constructor,
 * or, when a key was absent, through the Kotlin default-argument constructor found by reflection
 * and cached in constructorRef. Writing emits the three names in a fixed order.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class EnterpriseProvisioningDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EnterpriseProvisioningDetail>() {

    /**
     * The index order here is what selectName returns, so cases 0, 1 and 2 in fromJson must follow
     * it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "enterpriseId",
        "calling",
        "messaging"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "enterpriseId"
    )

    private val nullableSelfProvisioningDataAdapter: JsonAdapter<SelfProvisioningData?> = moshi.adapter(
        SelfProvisioningData::class.java,
        emptySet(),
        "calling"
    )

    @Volatile
    private var constructorRef: Constructor<EnterpriseProvisioningDetail>? = null

    override fun fromJson(reader: JsonReader): EnterpriseProvisioningDetail {
        // All bits start set. Bit 1 is cleared when calling appears and bit 2 when messaging
        // appears; enterpriseId has no bit because it has no default.
        var mask = -1
        var enterpriseId: Long? = null
        var calling: SelfProvisioningData? = null
        var messaging: SelfProvisioningData? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws unexpectedNull, while a missing key is caught later by
                // missingProperty.
                0 -> enterpriseId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("enterpriseId", "enterpriseId", reader)
                1 -> {
                    calling = nullableSelfProvisioningDataAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    messaging = nullableSelfProvisioningDataAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value have to be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val allSet = mask == -7   // bits 1 and 2 cleared → both optional fields were present
        if (allSet) {
            return EnterpriseProvisioningDetail(
                enterpriseId = enterpriseId
                    ?: throw Util.missingProperty("enterpriseId", "enterpriseId", reader),
                calling = calling,
                messaging = messaging
            )
        }

        // For example, when only calling is present the mask is -1 and not 2 = -3, which is not
        // -7. This constructor then runs with bit 2 still set, so messaging takes its default of
        // null.
        val ctor = constructorRef ?: EnterpriseProvisioningDetail::class.java
            .getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                SelfProvisioningData::class.java,
                SelfProvisioningData::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        return ctor.newInstance(
            enterpriseId
                ?: throw Util.missingProperty("enterpriseId", "enterpriseId", reader),
            calling,
            messaging,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: EnterpriseProvisioningDetail?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("enterpriseId"); longAdapter.toJson(writer, value_.enterpriseId)
        // A null calling or messaging is passed to the adapter; whether it appears in the output
        // depends on the writer's serializeNulls setting.
        writer.name("calling"); nullableSelfProvisioningDataAdapter.toJson(writer, value_.calling)
        writer.name("messaging"); nullableSelfProvisioningDataAdapter.toJson(writer, value_.messaging)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EnterpriseProvisioningDetail)"
}
