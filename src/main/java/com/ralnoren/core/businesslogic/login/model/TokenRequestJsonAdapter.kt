/*
 * Reads and writes TokenRequest, whose single property is set after construction rather than
 * passed to a constructor. fromJson sets bit 0 of mask when the grant_type key appears and copies
 * the value read into a new TokenRequest only in that case. toJson always writes the key.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TokenRequestJsonAdapter(
        moshi: Moshi
) : JsonAdapter<TokenRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("grant_type")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "grantType")

    override fun fromJson(reader: JsonReader): TokenRequest {
        var grantType: String? = null
        // Bit 0 set means grant_type was present, even if its value was null.
        var mask = 0
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    mask = mask or 0x1
                    grantType = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        val result = TokenRequest()

        // When the key is absent, skipping the assignment keeps the value from the property
        // initializer, while a present null overwrites it.
        if (mask and 0x1 != 0) {
            result.grantType = grantType
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: TokenRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("grant_type")
        nullableStringAdapter.toJson(writer, value_.grantType)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TokenRequest)"
}
