/*
 * Reads and writes TokenRefreshRequest with Moshi's streaming JSON API, mapping the snake_case
 * keys to the two properties. fromJson collects values and tracks, in a bitmask, which defaulted
 * constructor parameters appeared in the JSON. It then builds the object either with the plain
 * constructor or with Kotlin's synthetic defaults constructor, which is cached after the first
 * lookup. toJson writes both keys in a fixed order.
 */
package com.rensatia.token.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class TokenRefreshRequestJsonAdapter(moshi: Moshi) : JsonAdapter<TokenRefreshRequest>() {
    /**
     * The index order matches the when branches in fromJson: 0 is refresh_token and 1 is
     * grant_type.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("refresh_token", "grant_type")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "refreshToken")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "grantType")

    @Volatile
    private var constructorRef: Constructor<TokenRefreshRequest>? = null

    override fun fromJson(reader: JsonReader): TokenRefreshRequest {
        var refreshToken: String? = null
        var grantType: String? = null
        // Each set bit marks a parameter whose Kotlin default should apply; bit 1 (value 2) stands
        // for grantType, the only parameter with a default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    refreshToken = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    grantType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grantType",
                        "grant_type", reader)
                    // Clears bit 1 so the constructor uses the parsed grant type instead of its
                    // default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Both keys present gives -1 and 0xfffffffd, which is -3, so the plain constructor can be
        // called without reflection.
        if (mask0 == 0xfffffffd.toInt()) {
            return TokenRefreshRequest(
                refreshToken = refreshToken,
                grantType = grantType!!
            )
        } else {
            // A missing grant_type leaves the mask at -1, so the synthetic constructor, which
            // takes the mask and a marker, fills in the default; the lookup is cached, and a race
            // only repeats it.
            val localConstructor: Constructor<TokenRefreshRequest> = this.constructorRef ?:
                TokenRefreshRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                refreshToken,
                grantType,
                mask0,
                null
            )
        }
    }

    /**
     * A null refreshToken goes through the nullable adapter and is written as a JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: TokenRefreshRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("refresh_token")
        nullableStringAdapter.toJson(writer, value_.refreshToken)
        writer.name("grant_type")
        stringAdapter.toJson(writer, value_.grantType)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("TokenRefreshRequest").append(')') }
}
