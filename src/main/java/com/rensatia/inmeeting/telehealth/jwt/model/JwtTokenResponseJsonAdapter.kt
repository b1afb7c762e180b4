/*
 * Converts JwtTokenResponse to and from JSON in the same way as the request adapter, but with two
 * fields. fromJson clears one mask bit for each known name it reads and skips all other names. It
 * builds the result directly only when both names appeared; otherwise it goes through the
 * reflective defaults constructor, which it caches across calls. toJson writes expiresIn, then
 * token.
 */
package com.rensatia.inmeeting.telehealth.jwt.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [JwtTokenResponse].
 */
class JwtTokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<JwtTokenResponse>() {

    /**
     * Positions 0 and 1 select expiresIn and token in the when below.
     */
    private val options = JsonReader.Options.of("expiresIn", "token")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "expiresIn")

    @Volatile
    private var constructorRef: Constructor<JwtTokenResponse>? = null

    override fun fromJson(reader: JsonReader): JwtTokenResponse {
        var expiresIn: String? = null
        var token: String? = null
        // Bits stay set for fields missing from the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    expiresIn = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    token = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Extra fields in the response are ignored rather than failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared. A body holding only token leaves mask at -3, and one
        // holding only expiresIn leaves it at -2, so both fall through to the defaults path.
        if (mask == -4) {
            return JwtTokenResponse(expiresIn, token)
        }
        // Missing fields take their defaults through the synthetic defaults constructor
        val localConstructor = this.constructorRef ?: JwtTokenResponse::class.java
            .getDeclaredConstructor(
                String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Any still-set bit makes the constructor use that parameter's declared default; the final
        // null fills the marker parameter.
        return localConstructor.newInstance(expiresIn, token, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: JwtTokenResponse?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("expiresIn")
        nullableStringAdapter.toJson(writer, value.expiresIn)
        writer.name("token")
        nullableStringAdapter.toJson(writer, value.token)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(JwtTokenResponse)"
}
