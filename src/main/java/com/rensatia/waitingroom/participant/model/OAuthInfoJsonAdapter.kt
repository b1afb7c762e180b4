/*
 * Maps OAuthInfo to and from a JSON object keyed scope, access_token and expires_in, using one
 * adapter per value type that Moshi resolves once in the constructor. Reading collects values in
 * any key order into nullable locals and builds the object only after the closing brace. Writing
 * emits all three keys in a fixed order.
 */
package com.rensatia.waitingroom.participant.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OAuthInfoJsonAdapter(moshi: Moshi) : JsonAdapter<OAuthInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("scope",
      "access_token", "expires_in")

  private val scopeAdapter: JsonAdapter<Scope> = moshi.adapter(Scope::class.java, emptySet(),
      "scope")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "expiresIn")

  override fun fromJson(reader: JsonReader): OAuthInfo {
    var scope: Scope? = null
    var accessToken: String? = null
    var expiresIn: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, so access_token gives 1, and it returns -1
      // for any key not listed.
      when (reader.selectName(options)) {
        0 -> {
             // A key that is present with a JSON null is rejected here, while a repeated key
             // simply overwrites the earlier value.
             scope = scopeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scope", "scope",
                 reader)
        }
        1 -> {
             accessToken = stringAdapter.fromJson(reader) ?: throw
                 Util.unexpectedNull("accessToken", "access_token", reader)
        }
        2 -> {
             expiresIn = longAdapter.fromJson(reader) ?: throw
                 Util.unexpectedNull("expiresIn", "expires_in", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects or arrays included, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key never seen leaves its local null, which fails with missingProperty rather than
    // unexpectedNull.
    return OAuthInfo(
        scope = scope ?: throw Util.missingProperty("scope", "scope", reader),
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
        expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expires_in", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OAuthInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("scope")
    scopeAdapter.toJson(writer, value_.scope)
    writer.name("access_token")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.name("expires_in")
    longAdapter.toJson(writer, value_.expiresIn)
    writer.endObject()
  }

  /**
   * Yields GeneratedJsonAdapter(OAuthInfo); 42 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(").
  append("OAuthInfo").append(')') }
}
