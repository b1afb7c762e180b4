/*
 * Reads and writes Properties as a JSON object whose keys match its seven parameter names.
 * fromJson stores each value in a local and clears a bit of mask for each defaulted parameter the
 * JSON supplied. If all four such keys were present it calls the primary constructor directly.
 * Otherwise it uses the reflected default-arguments constructor, cached in constructorRef, and
 * passes mask so the absent parameters take their defaults. toJson writes all seven names in
 * declaration order.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PropertiesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Properties>() {
  /**
   * Each name's position is the index selectName returns, and the bit cleared in mask for a
   * defaulted parameter equals that same index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "sharingUrl",
      "userAccessToken",
      "roomAccessToken",
      "emailId",
      "enterpriseAccessKey",
      "regToken",
      "expiredToken",
    )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sharingUrl")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "userAccessToken")

  /**
   * Looked up on the first fromJson call that needs the default path and reused afterwards;
   * volatile so a write on one thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<Properties>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Properties)"

  override fun fromJson(reader: JsonReader): Properties {
    reader.beginObject()
    // Bits still set mark parameters left to their default values.
    var mask: Int = -1
    var sharingUrl: String? = null
    var userAccessToken: String? = null
    var roomAccessToken: String? = null
    var emailId: String? = null
    var enterpriseAccessKey: String? = null
    var regToken: String? = null
    var expiredToken: String? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          sharingUrl = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("sharingUrl", "sharingUrl", reader)
        }
        // userAccessToken and emailId have no default, so no mask bit is cleared for them; if
        // absent they stay null.
        1 -> userAccessToken = nullableStringAdapter.fromJson(reader)
        2 -> {
          roomAccessToken = nullableStringAdapter.fromJson(reader)
          // Clears bit 2, the index of roomAccessToken, to record that the JSON gave it a value.
          mask = mask and 0xFFFFFFFB.toInt()
        }
        3 -> emailId = nullableStringAdapter.fromJson(reader)
        4 -> {
          enterpriseAccessKey = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFEF.toInt()
        }
        5 -> {
          regToken = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFDF.toInt()
        }
        6 -> {
          expiredToken = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFBF.toInt()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFF8B is -1 with bits 2, 4, 5 and 6 cleared, meaning all four defaulted keys were seen;
    // JSON holding only sharingUrl leaves mask at -1 and goes to the reflective path.
    if (mask == 0xFFFFFF8B.toInt()) {
      if (sharingUrl == null) {
        throw Util.missingProperty("sharingUrl", "sharingUrl", reader)
      }
      return Properties(
        sharingUrl = sharingUrl,
        userAccessToken = userAccessToken,
        roomAccessToken = roomAccessToken,
        emailId = emailId,
        enterpriseAccessKey = enterpriseAccessKey,
        regToken = regToken,
        expiredToken = expiredToken,
      )
    }

    val constructor = constructorRef ?: Properties::class.java.getDeclaredConstructor(
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER,
      ).also { constructorRef = it }
    // The trailing null fills the DefaultConstructorMarker slot; bits still set in mask tell the
    // constructor which parameters to default.
    return constructor.newInstance(
      sharingUrl ?: throw Util.missingProperty("sharingUrl", "sharingUrl", reader),
      userAccessToken,
      roomAccessToken,
      emailId,
      enterpriseAccessKey,
      regToken,
      expiredToken,
      mask,
      null,
    )
  }

  override fun toJson(writer: JsonWriter, value_: Properties?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sharingUrl")
    stringAdapter.toJson(writer, value_.sharingUrl)
    writer.name("userAccessToken")
    nullableStringAdapter.toJson(writer, value_.userAccessToken)
    writer.name("roomAccessToken")
    nullableStringAdapter.toJson(writer, value_.roomAccessToken)
    writer.name("emailId")
    nullableStringAdapter.toJson(writer, value_.emailId)
    writer.name("enterpriseAccessKey")
    nullableStringAdapter.toJson(writer, value_.enterpriseAccessKey)
    writer.name("regToken")
    nullableStringAdapter.toJson(writer, value_.regToken)
    writer.name("expiredToken")
    nullableStringAdapter.toJson(writer, value_.expiredToken)
    writer.endObject()
  }
}
