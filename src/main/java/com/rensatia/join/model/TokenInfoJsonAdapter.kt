/*
 * Converts TokenInfo to and from a JSON object keyed scope, access_token and expires_in, handing
 * each field to an adapter taken from the given Moshi at construction. Reading gathers known keys
 * into nullable locals, skips other keys, and builds TokenInfo once the object closes. Writing
 * emits all three keys in a fixed order.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TokenInfoJsonAdapter(moshi: Moshi) : JsonAdapter<TokenInfo>() {
    /**
     * selectName returns the index in this list, so the 0, 1 and 2 branches below depend on this
     * order.
     */
    private val options = JsonReader.Options.of("scope", "access_token", "expires_in")

    private val scopeAdapter: JsonAdapter<Scope> = moshi.adapter(Scope::class.java, emptySet(), "scope")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accessToken")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "expiresIn")

    override fun fromJson(reader: JsonReader): TokenInfo {
        // Initialize all the property values
        var scope: Scope? = null
        var accessToken: String? = null
        var expiresIn: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again and overwrites the earlier value, so the last
            // occurrence wins.
            when (reader.selectName(options)) {
                0 -> scope = scopeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scope", "scope", reader)
                1 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken", "access_token", reader)
                2 -> {
                    val expiresInValue = longAdapter.fromJson(reader)
                    expiresIn = expiresInValue ?: throw Util.unexpectedNull("expiresIn", "expires_in", reader)
                }
                -1 -> {// Unknown name, skip it.
                    // Both skips are needed to move past the unknown key and its whole value,
                    // nested or not, before the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after the loop, so an absent key throws missingProperty, while a key
        // present with a JSON null has already thrown unexpectedNull inside the loop.
        return TokenInfo(
                scope = scope ?: throw Util.missingProperty("scope", "scope", reader),
                accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
                expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expires_in", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TokenInfo?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("scope")
        scopeAdapter.toJson(writer, value_.scope)
        writer.name("access_token")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("expires_in")
        longAdapter.toJson(writer, value_.expiresIn)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TokenInfo)"
}
