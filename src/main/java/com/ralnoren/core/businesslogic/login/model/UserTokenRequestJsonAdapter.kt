/*
 * Converts UserTokenRequest to and from a JSON object with the keys username, password,
 * access_type and grant_type. fromJson rejects a null for any key and marks each key it reads in a
 * bit mask. When all four keys were read, it builds the object directly. Otherwise it passes the
 * mask to a cached, reflectively found constructor, so that absent fields take their declared
 * defaults. toJson writes all four keys as they are held, the password included.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserTokenRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UserTokenRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("username", "password", "access_type", "grant_type")

    /**
     * Non-null string adapter; the null checks in fromJson turn a JSON null into an error rather
     * than a default.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "userName")

    /**
     * Found on the first call that misses a key and reused afterwards; concurrent first calls may
     * each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UserTokenRequest>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("UserTokenRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): UserTokenRequest {
        var userName: String? = null
        var password: String? = null
        var accessType: String? = null
        var grantType: String? = null
        // Bits 0x1, 0x2, 0x4 and 0x8 follow the options order, and each is cleared when its key is
        // read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Duplicate keys overwrite the earlier value; unknown keys, together with their
            // values, are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    userName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userName",
                            "username", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                            "password", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    accessType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessType",
                            "access_type", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    grantType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grantType",
                            "grant_type", reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()

        // 0xfffffff0 means all four low bits are cleared. The casts below cannot fail, because
        // each bit is cleared only after a non-null string was stored.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            UserTokenRequest(
                    userName = userName as String,
                    password = password as String,
                    accessType = accessType as String,
                    grantType = grantType as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            UserTokenRequest::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // For example, input with only username and password leaves mask0 = 0xfffffffc, so
            // accessType and grantType arrive as null, and the constructor substitutes
            // get_refresh_token and password for them; the final null fills the marker parameter.
            localConstructor.newInstance (
                    userName,
                    password,
                    accessType,
                    grantType,
                    mask0,
                    null
            )
        }
    }

    /**
     * Throws on a null request instead of writing a JSON null; wrap the adapter with nullSafe to
     * allow one.
     */
    override fun toJson(writer: JsonWriter, value_: UserTokenRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value_.userName)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("access_type")
        stringAdapter.toJson(writer, value_.accessType)
        writer.name("grant_type")
        stringAdapter.toJson(writer, value_.grantType)
        writer.endObject()
    }
}
