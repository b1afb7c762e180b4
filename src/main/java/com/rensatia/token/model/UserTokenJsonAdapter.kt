/*
 * Converts a UserToken to and from a JSON object with the keys access_token, expires_in, scope and
 * refresh_token, passing each value to an adapter obtained from Moshi. fromJson accepts the keys
 * in any order and clears one bit of a mask for each key it sees. It then either calls the
 * constructor directly or uses a cached reflective defaults constructor so that defaults can fill
 * the missing parameters. toJson always writes all four keys.
 */
package com.rensatia.token.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A moshi adapter that serializes/deserializes [UserToken]
 */
internal class UserTokenJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserToken>() {
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "expires_in",
      "scope", "refresh_token")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accessToken")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "expiresIn")

  private val nullableUserScopeAdapter: JsonAdapter<UserScope?> =
      moshi.adapter(UserScope::class.java, emptySet(), "scope")

  /**
   * Volatile makes a constructor found on one thread visible to other threads. A race between
   * threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<UserToken>? = null

  override fun fromJson(reader: JsonReader): UserToken {
    var accessToken: String? = null
    var expiresIn: Long = 0
    var scope: UserScope? = null
    var refreshToken: String? = null
    // Bits 0 to 3 stay set for keys that are absent. For example, if only access_token and scope
    // appear, the mask becomes -1 and ~1 and ~4, which is 0xfffffffa.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          accessToken = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          expiresIn = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("expiresIn", "expires_in", reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          scope = nullableUserScopeAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          refreshToken = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000008.inv()
        }
      }
    }
    reader.endObject()
    // This value means all four low bits were cleared, so every key appeared and no defaults are
    // needed.
    if (mask == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return UserToken(
          accessToken,
          expiresIn,
          scope,
          refreshToken
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      val localConstructor = this.constructorRef ?:
      UserToken::class.java.getDeclaredConstructor(String::class.java, Long::class.javaPrimitiveType, UserScope::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The trailing null fills the defaults-marker parameter.
      return localConstructor.newInstance(
          accessToken,
          expiresIn,
          scope,
          refreshToken,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserToken?) {
    // Null values are refused here, so callers that write nullable tokens must wrap this adapter
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    nullableStringAdapter.toJson(writer, value_.accessToken)
    writer.name("expires_in")
    longAdapter.toJson(writer, value_.expiresIn)
    writer.name("scope")
    nullableUserScopeAdapter.toJson(writer, value_.scope)
    writer.name("refresh_token")
    nullableStringAdapter.toJson(writer, value_.refreshToken)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(UserToken)"
}
