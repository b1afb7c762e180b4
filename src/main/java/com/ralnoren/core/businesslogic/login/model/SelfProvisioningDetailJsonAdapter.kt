/*
 * Reads and writes SelfProvisioningDetail as a JSON object with userId, calling and messaging, and
 * hands both nested objects to one SelfProvisioningData adapter from the same Moshi instance.
 * fromJson fills local variables and an Int mask whose bits 1 and 2 record whether calling and
 * messaging appeared. When both appeared it builds the object directly; otherwise it uses a cached
 * reflected defaults constructor. toJson always writes all three keys in a fixed order.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SelfProvisioningDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SelfProvisioningDetail>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "calling",
        "messaging")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "userId")
    private val nullableSelfProvisioningDataAdapter: JsonAdapter<SelfProvisioningData?> =
            moshi.adapter(SelfProvisioningData::class.java, emptySet(), "calling")

    @Volatile
    private var constructorRef: Constructor<SelfProvisioningDetail>? = null

    override fun fromJson(reader: JsonReader): SelfProvisioningDetail {
        var userId: Long? = null
        var calling: SelfProvisioningData? = null
        var messaging: SelfProvisioningData? = null
        // Bit 1 maps to calling and bit 2 to messaging, matching their constructor positions; a
        // bit still set asks for that parameter's default.
        var mask = -1
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    userId = longAdapter.fromJson(reader)
                    // A JSON null userId fails here, while an absent userId fails later with
                    // missingProperty.
                    userId ?: throw Util.unexpectedNull("userId", "userId", reader)
                }
                1 -> {
                    calling = nullableSelfProvisioningDataAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null is
                    // passed in place of the default.
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    messaging = nullableSelfProvisioningDataAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 is -1 with bits 1 and 2 cleared, so this branch needs both keys. For
        // {"userId":5,"calling":null} the mask ends at 0xfffffffd, and the reflected path fills
        // messaging with its default.
        return if (mask == 0xfffffff9.toInt()) {
            SelfProvisioningDetail(userId ?: throw Util.missingProperty("userId", "userId",
                reader), calling, messaging)
        } else {
            // Looked up the first time it is needed and kept in constructorRef; the trailing Int
            // and marker follow Kotlin's constructor form for default arguments.
            val localConstructor = constructorRef ?:
                    SelfProvisioningDetail::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                        SelfProvisioningData::class.java, SelfProvisioningData::class.java,
                        Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            localConstructor.newInstance(userId ?: throw Util.missingProperty("userId",
                "userId", reader), calling, messaging, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SelfProvisioningDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        longAdapter.toJson(writer, value_.userId)
        writer.name("calling")
        nullableSelfProvisioningDataAdapter.toJson(writer, value_.calling)
        writer.name("messaging")
        nullableSelfProvisioningDataAdapter.toJson(writer, value_.messaging)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SelfProvisioningDetail)"
}
