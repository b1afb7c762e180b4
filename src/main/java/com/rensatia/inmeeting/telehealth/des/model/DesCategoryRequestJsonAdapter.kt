/*
 * Reads and writes DesCategoryRequest as a JSON object with the keys categoryType and metaData,
 * handing each value to a nullable adapter obtained from Moshi. While reading, a bit mask records
 * which keys appeared. When both keys appeared, the plain constructor is called; otherwise the
 * defaults constructor is called so that absent fields take their declared defaults. That
 * constructor is looked up once by reflection and then cached.
 */
package com.rensatia.inmeeting.telehealth.des.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DesCategoryRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DesCategoryRequest>() {
    /**
     * Order matters: selectName returns 0 for categoryType and 1 for metaData, which must match
     * the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("categoryType", "metaData")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "categoryType")
    private val nullableMetaDataAdapter: JsonAdapter<MetaData?> = moshi.adapter(MetaData::class.java,
        emptySet(), "metaData")

    @Volatile
    private var constructorRef: Constructor<DesCategoryRequest>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DesCategoryRequest)"

    override fun fromJson(reader: JsonReader): DesCategoryRequest {
        var categoryType: String? = null
        var metaData: MetaData? = null
        // Each set bit marks a field not yet seen: bit 0 is categoryType and bit 1 is metaData. An
        // explicit JSON null still clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // categoryType
                    categoryType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1).inv()
                }
                1 -> {
                    // metaData
                    metaData = nullableMetaDataAdapter.fromJson(reader)
                    mask0 = mask0 and (2).inv()
                }
                -1 -> {
                    // unknown name; skip
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared. If only categoryType is present, mask0 ends as -2,
        // so this branch is skipped.
        if (mask0 == -4) {
            // all fields were present in the JSON
            return DesCategoryRequest(categoryType, metaData)
        }
        // Volatile so that a cached value is visible to other threads; threads racing here each do
        // the lookup and store the same constructor.
        val constructor: Constructor<DesCategoryRequest> = constructorRef ?:
        DesCategoryRequest::class.java.getDeclaredConstructor(String::class.java,
            MetaData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { constructorRef = it }
        // Bits still set in mask0 tell the synthetic constructor which parameters to replace with
        // their defaults; the trailing null fills its marker parameter.
        return constructor.newInstance(categoryType, metaData, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: DesCategoryRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both keys are always written, even when their values are null.
        writer.name("categoryType")
        nullableStringAdapter.toJson(writer, value_.categoryType)
        writer.name("metaData")
        nullableMetaDataAdapter.toJson(writer, value_.metaData)
        writer.endObject()
    }
}
