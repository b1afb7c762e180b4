/*
 * Converts GeneralTokenRequest to and from JSON with Moshi under the keys client_secret, client_id
 * and grant_type. Reading clears one mask bit for each key it finds. It then builds the object
 * through the primary constructor when all three keys were present, or otherwise through the
 * cached reflective default-argument constructor. Any instance built this way still runs
 * GeneralTokenRequest's init block, which replaces the parsed values.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class GeneralTokenRequestJsonAdapter(
    moshi: Moshi,
) :
    JsonAdapter<GeneralTokenRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "client_secret",
        "client_id",
        "grant_type",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "clientSecret",
    )

    /**
     * This is requested the same way as stringAdapter; only its caller differs, storing a null
     * result instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "grantType",
    )

    @Volatile
    private var constructorRef: Constructor<GeneralTokenRequest>? = null

    override fun fromJson(reader: JsonReader): GeneralTokenRequest {
        // Bits 0, 1 and 2 are cleared for client_secret, client_id and grant_type, and -8 means
        // all three were read.
        var mask = -1
        var clientSecret: String? = null
        var clientId: String? = null
        var grantType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for either required key throws unexpectedNull, so a cleared bit
                    // 0 or 1 guarantees a non-null value for the casts below.
                    clientSecret = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("clientSecret", "client_secret", reader
                        )
                    mask = mask and 1.inv()
                }
                1 -> {
                    clientId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("clientId", "client_id", reader
                        )
                    mask = mask and 2.inv()
                }
                2 -> {
                    grantType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask == -8){
            GeneralTokenRequest(
                clientSecret = clientSecret as String,
                clientId = clientId as String,
                grantType = grantType,
            )
        } else {
            // For example, when only client_id is present the mask is -1 and not 2 = -3. This path
            // then runs with bits 0 and 2 set, defaulting clientSecret to an empty string and
            // grantType to null.
            val localConstructor: Constructor<GeneralTokenRequest> = this.constructorRef ?:
            GeneralTokenRequest::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(clientSecret, clientId, grantType, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: GeneralTokenRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client_secret")
        // This writes the secret as held in the instance, which init took from getGenTokenParams.
        stringAdapter.toJson(writer, value_.clientSecret)
        writer.name("client_id")
        stringAdapter.toJson(writer, value_.clientId)
        writer.name("grant_type")
        nullableStringAdapter.toJson(writer, value_.grantType)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("GeneralTokenRequest").append(')')
    }
}
