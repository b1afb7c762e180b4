/*
 * Converts SMJwtTokenResponse to and from JSON objects with Moshi. fromJson matches each key
 * against options and hands its value to a string adapter. A bitmask records which defaulted
 * fields appeared, and that mask chooses between the plain constructor and Kotlin's
 * default-argument constructor. The default-argument constructor is found by reflection on first
 * need and cached in constructorRef. toJson writes both keys in a fixed order, reusing the same
 * string adapters.
 */
package com.rensatia.inmeeting.smartmeetings.jwt.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SMJwtTokenResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SMJwtTokenResponse>() {
    /**
     * selectName returns 0 for expiresIn and 1 for token, matching the when branches below, so
     * reordering these names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("expiresIn", "token")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "expiresIn")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "token")

    @Volatile
    private var constructorRef: Constructor<SMJwtTokenResponse>? = null

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("SMJwtTokenResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): SMJwtTokenResponse {
        var expiresIn: String? = null
        var token: String? = null
        // A set bit means "use the default"; clearing bit 0 marks expiresIn as seen, so -1 means
        // no defaulted field has appeared yet.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    expiresIn = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                // An explicit JSON null for token fails here at once, while an absent key is
                // caught only after the loop; a repeated key overwrites the earlier value.
                1 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                    "token", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"expiresIn":"x","token":"t"} leaves mask0 at -2, which equals 0xfffffffe, so
        // the plain constructor runs; {"token":"t"} keeps -1 and takes the reflective path, so
        // expiresIn gets its default.
        return if (mask0 == 0xfffffffe.toInt()) {
            SMJwtTokenResponse(
                expiresIn,
                token ?: throw Util.missingProperty("token", "token", reader)
            )
        } else {
            // The looked-up constructor takes the field values, then the mask and a null marker;
            // concurrent first calls may each look it up and store it, and either stored result
            // serves.
            val localConstructor: Constructor<SMJwtTokenResponse> = this.constructorRef ?:
                    SMJwtTokenResponse::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                expiresIn,
                token ?: throw Util.missingProperty("token", "token", reader),
                mask0,
                null
            )
        }
    }

    /**
     * A null value is rejected rather than written, so callers that need null output must wrap the
     * adapter with nullSafe(); a null expiresIn still goes to the writer as a JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: SMJwtTokenResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("expiresIn")
        nullableStringAdapter.toJson(writer, value_.expiresIn)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }
}
