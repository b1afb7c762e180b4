/*
 * Reads and writes SelfProvisioningData as a JSON object with the keys status, enabled and
 * provisionedId. fromJson reads each field into a local variable and uses an Int mask to record
 * whether enabled appeared. If enabled appeared, it calls the plain constructor; if not, it calls
 * a reflected constructor that fills in the missing defaulted parameter. toJson writes the three
 * keys in a fixed order, using the same per-type adapters held in the fields.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SelfProvisioningDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SelfProvisioningData>() {
    /**
     * The order of these names sets the indices 0 to 2 that selectName returns, so it must match
     * the cases in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status",
        "enabled", "provisionedId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "status")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "enabled")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "provisionedId")

    @Volatile
    private var constructorRef: Constructor<SelfProvisioningData>? = null

    override fun fromJson(reader: JsonReader): SelfProvisioningData {
        var status: String? = null
        var enabled: Boolean? = false
        var provisionedId: String? = null
        // -1 has every bit set, meaning each defaulted parameter still waits for its default; bit
        // 1 stands for enabled, the second constructor parameter.
        var mask = -1
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = stringAdapter.fromJson(reader)
                    // This rejects an explicit JSON null for status, while a missing status key is
                    // rejected only after the loop.
                    status ?: throw Util.unexpectedNull("status", "status",
                        reader)
                }
                1 -> {
                    enabled = booleanAdapter.fromJson(reader)
                    enabled ?: throw Util.unexpectedNull("enabled", "enabled",
                        reader)
                    // Clearing bit 1 marks enabled as supplied: -1 and 0xfffffffd leaves
                    // 0xfffffffd.
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> provisionedId = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // For example, {"status":"a","enabled":true} leaves mask at 0xfffffffd and takes this
        // branch, while {"status":"a"} keeps -1 and goes to the reflected constructor.
        return if (mask == 0xfffffffd.toInt()) {
            SelfProvisioningData(status ?: throw Util.missingProperty("status",
                "status", reader), enabled!!, provisionedId)
        } else {
            // The lookup adds an Int mask and a marker after the three fields, which is the form
            // Kotlin gives constructors with default arguments; a set bit makes the callee use its
            // own default, so the false held in enabled is not used.
            val localConstructor = constructorRef ?:
                    SelfProvisioningData::class.java.getDeclaredConstructor(String::class.java,
                        Boolean::class.javaPrimitiveType, String::class.java, Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(status ?: throw Util.missingProperty("status",
                "status", reader), enabled, provisionedId, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SelfProvisioningData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("enabled")
        booleanAdapter.toJson(writer, value_.enabled)
        writer.name("provisionedId")
        nullableStringAdapter.toJson(writer, value_.provisionedId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SelfProvisioningData)"
}
