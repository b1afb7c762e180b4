/*
 * Converts JwtTokenRequest to and from JSON. fromJson reads the three known names through one
 * shared nullable string adapter and uses a bit mask to track which names appeared. If all three
 * appeared, it calls the primary constructor; otherwise it uses the defaults constructor, which is
 * looked up by reflection once and then cached. toJson writes the fields in a fixed order:
 * grantType, token, userAccessToken.
 */
package com.rensatia.inmeeting.telehealth.jwt.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [JwtTokenRequest].
 */
class JwtTokenRequestJsonAdapter(moshi: Moshi) : JsonAdapter<JwtTokenRequest>() {

    /**
     * The index order here must match the 0, 1 and 2 branches in fromJson.
     */
    private val options = JsonReader.Options.of("grantType", "token", "userAccessToken")

    /**
     * One adapter serves all three fields because they share the type String?. The last argument
     * only names the property in error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "grantType")

    /**
     * Volatile, so a constructor cached by one thread is seen by others. A race only repeats the
     * reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<JwtTokenRequest>? = null

    override fun fromJson(reader: JsonReader): JwtTokenRequest {
        var grantType: String? = null
        var token: String? = null
        var userAccessToken: String? = null
        // Bits stay set for fields missing from the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    grantType = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still counts as present, so its bit is cleared just as
                    // for a real value.
                    mask = mask and 1.inv()
                }
                1 -> {
                    token = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    userAccessToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // An unknown name is dropped together with its whole value, whether that value
                    // is nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with its low three bits cleared, meaning every name appeared. For example, if
        // only token is present, mask is -1 and ~2 = -3, so the defaults path runs.
        if (mask == -8) {
            return JwtTokenRequest(grantType, token, userAccessToken)
        }
        // Missing fields take their defaults through the synthetic defaults constructor
        val localConstructor = this.constructorRef ?: JwtTokenRequest::class.java
            .getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Bits still set in mask tell the synthetic constructor which arguments to replace with
        // their declared defaults. The trailing null fills the marker parameter.
        return localConstructor.newInstance(grantType, token, userAccessToken, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: JwtTokenRequest?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("grantType")
        nullableStringAdapter.toJson(writer, value.grantType)
        writer.name("token")
        nullableStringAdapter.toJson(writer, value.token)
        writer.name("userAccessToken")
        nullableStringAdapter.toJson(writer, value.userAccessToken)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(JwtTokenRequest)"
}
