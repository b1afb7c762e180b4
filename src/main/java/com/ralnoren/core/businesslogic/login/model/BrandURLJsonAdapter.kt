/*
 * Reads and writes a BrandURL as a JSON object whose only known member is logoUrl, using Moshi's
 * nullable String adapter for the value. fromJson clears bit 0 of mask0 when logoUrl is read. If
 * logoUrl appeared, the public constructor is called. Otherwise the synthetic defaults constructor
 * is looked up once, cached in constructorRef and invoked by reflection so that the declared
 * default applies. Unknown members are skipped.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class BrandURLJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BrandURL>() {
    private val options: JsonReader.Options = JsonReader.Options.of("logoUrl")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(),
                    "logoUrl")

    @Volatile
    private var constructorRef: Constructor<BrandURL>? = null

    override fun fromJson(reader: JsonReader): BrandURL {
        var logoUrl: String? = null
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
                    logoUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared. An empty object {} leaves mask0 at -1, so the reflective
        // branch builds the object with the default for logoUrl.
        if (mask0 == -2) {
            // All parameters with defaults are set, invoke the constructor directly
            return BrandURL(
                logoUrl
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<BrandURL> = this.constructorRef ?:
            BrandURL::class.java.getDeclaredConstructor(
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The arguments are the value, the mask whose set bit 0 selects the default, and a
            // null marker.
            return localConstructor.newInstance(
                    logoUrl,
                    mask0,
                    null
            )
        }
    }

    /**
     * Throws instead of writing anything when given null. Otherwise the logoUrl name is always
     * written, and the string adapter writes its value.
     */
    override fun toJson(writer: JsonWriter, value_: BrandURL?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")}
        writer.beginObject()
        writer.name("logoUrl")
        nullableStringAdapter.toJson(writer, value_.logoUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BrandURL)"
}
