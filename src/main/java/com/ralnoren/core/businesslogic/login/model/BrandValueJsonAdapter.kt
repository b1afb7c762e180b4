/*
 * Maps BrandValue to a JSON object with phone and tablet members, each a BrandURL object passed to
 * the adapter Moshi supplies for that type. fromJson records which of the two members appeared in
 * mask0. When both appeared, it calls the constructor directly. Otherwise it invokes the cached
 * synthetic defaults constructor by reflection. toJson writes phone and then tablet, and
 * BrandInfo's adapter asks Moshi for a BrandValue adapter for its attributeInfo member.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class BrandValueJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BrandValue>() {
    private val options: JsonReader.Options = JsonReader.Options.of("phone",
            "tablet")

    /**
     * One adapter serves both members because they share a type; "phone" is just the name used in
     * Moshi's error messages.
     */
    private val nullableBrandURLAdapter: JsonAdapter<BrandURL?> =
            moshi.adapter(BrandURL::class.java, emptySet(),
            "phone")

    @Volatile
    private var constructorRef: Constructor<BrandValue>? = null

    override fun fromJson(reader: JsonReader): BrandValue {
        var phone: BrandURL? = null
        var tablet: BrandURL? = null
        // Bit 0 tracks phone and bit 1 tracks tablet; both start set, meaning "use the default".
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
                    phone = nullableBrandURLAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    tablet = nullableBrandURLAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
            }
        }
        reader.endObject()
        // -4 means both low bits were cleared. If only tablet is present, mask0 is -1 and not 2,
        // which is -3, so phone takes its default through the reflective constructor.
        if (mask0 == -4) {
            // All parameters with defaults are set, invoke the constructor directly
            return BrandValue(
                phone,
                tablet
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<BrandValue> = this.constructorRef ?:
            BrandValue::class.java.getDeclaredConstructor(
                    BrandURL::class.java,
                    BrandURL::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // mask0 fills the int mask parameter and the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                phone,
                tablet,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BrandValue?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")}
        writer.beginObject()
        writer.name("phone")
        nullableBrandURLAdapter.toJson(writer, value_.phone)
        writer.name("tablet")
        nullableBrandURLAdapter.toJson(writer, value_.tablet)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BrandValue)"
}
