/*
 * Converts BrandInfo to and from a JSON object with the members id, name, value, enterprise_id and
 * attributeInfo, using value adapters obtained from the Moshi instance passed in. fromJson
 * collects the members it finds into locals and tracks which ones appeared in a bit mask. If all
 * five appeared, it calls the public constructor. Otherwise it calls Kotlin's synthetic defaults
 * constructor by reflection and caches that constructor in constructorRef. toJson writes the five
 * members in a fixed order, and the nested attributeInfo object goes to the BrandValue adapter.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class BrandInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BrandInfo>() {
    /**
     * selectName returns a matched name's position in this list, so this order must match the
     * branch numbers 0 to 4 in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id",
        "name", "value","enterprise_id", "attributeInfo")

    /**
     * The boxed Integer type lets the adapter return null for a JSON null. The last argument names
     * the property in Moshi's error messages.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(),
        "name")

    private val nullableBrandValueAdapter: JsonAdapter<BrandValue?> =
        moshi.adapter(BrandValue::class.java, emptySet(),
        "attributeInfo")

    @Volatile
    private var constructorRef: Constructor<BrandInfo>? = null

    override fun fromJson(reader: JsonReader): BrandInfo {
        var id: Int? = null
        var name: String? = null
        var value: String? = null
        var enterprise_id: String? = null
        var attributeInfo: BrandValue? = null
        // Starts with every bit set. Bit i is cleared when the member at options index i is read,
        // even if its JSON value is null, so an explicit null replaces the default instead of
        // falling back to it.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }

                2 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }

                3 -> {
                    enterprise_id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }

                4 -> {
                    attributeInfo = nullableBrandValueAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared, which means every member appeared. For
        // example, a body with only id and name leaves -1 and not 1 and not 2, which is -4, so the
        // reflective branch runs and the other three parameters take their declared defaults.
        if (mask0 == -32) {
            // All parameters with defaults are set, invoke the constructor directly
            return BrandInfo(
                id,
                name,
                value,
                enterprise_id,
                attributeInfo
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<BrandInfo> = this.constructorRef ?:
            BrandInfo::class.java.getDeclaredConstructor(
                Integer::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                BrandValue::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The arguments are the five values, then the mask, whose set bits tell the
            // constructor which parameters get their defaults, then a null marker argument.
            return localConstructor.newInstance(
                id,
                name,
                value,
                enterprise_id,
                attributeInfo,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BrandInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                " values.")}
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.name("enterprise_id")
        // The property is enterpriseId but the JSON name stays enterprise_id, matching the name
        // that fromJson reads.
        nullableStringAdapter.toJson(writer, value_.enterpriseId)
        writer.name("attributeInfo")
        nullableBrandValueAdapter.toJson(writer, value_.attributeInfo)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BrandInfo)"
}
