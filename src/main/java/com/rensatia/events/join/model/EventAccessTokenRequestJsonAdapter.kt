/*
 * Converts EventAccessTokenRequest to and from JSON, where properties and eventId are required and
 * grant_type and userRole are optional. fromJson records which optional fields arrived in an int
 * bitmask. When both arrived it calls the primary constructor directly. Otherwise it calls
 * Kotlin's default-argument constructor through reflection, so the missing ones get their declared
 * defaults. That constructor is looked up once and kept in a volatile field shared by all calls.
 * toJson always writes all four fields, so default values appear explicitly in the output.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class EventAccessTokenRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventAccessTokenRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("properties", "eventId",
      "grant_type", "userRole")

  private val propertiesAdapter: JsonAdapter<Properties> = moshi.adapter(Properties::class.java,
      emptySet(), "properties")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "eventId")

  @Volatile
  private var constructorRef: Constructor<EventAccessTokenRequest>? = null

  public override fun fromJson(reader: JsonReader): EventAccessTokenRequest {
    var properties: Properties? = null
    var eventId: String? = null
    var grantType: String? = null
    var userRole: String? = null
    // Starts with every bit set, and a set bit tells the default-argument constructor to use the
    // default for the parameter at that index.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> properties = propertiesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("properties",
            "properties", reader)
        1 -> eventId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId",
            "eventId", reader)
        2 -> {
          grantType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grantType",
              "grant_type", reader)
          // Clears bit 2, which is grantType's parameter index: -1 becomes 0xfffffffb, so the
          // supplied value is kept rather than defaulted.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          userRole = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userRole",
              "userRole", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equals 0xfffffff3 only when bits 2 and 3 are both cleared, meaning both optional fields were
    // read, so the casts below never see null.
    return if (mask0 == 0xfffffff3.toInt()) {
      EventAccessTokenRequest(
          properties = properties ?: throw Util.missingProperty("properties", "properties", reader),
          eventId = eventId ?: throw Util.missingProperty("eventId", "eventId", reader),
          grantType = grantType as String,
          userRole = userRole as String
      )
    } else {
      val localConstructorRef = this.constructorRef
      // Two threads may both look up the constructor, but each stores an equivalent reference, so
      // the volatile cache works without a lock.
      val constructorRef = localConstructorRef ?:
          EventAccessTokenRequest::class.java.getDeclaredConstructor(Properties::class.java,
              String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter, which only distinguishes this constructor's
      // signature from the primary one.
      constructorRef.newInstance(
          properties ?: throw Util.missingProperty("properties", "properties", reader),
          eventId ?: throw Util.missingProperty("eventId", "eventId", reader),
          grantType,
          userRole,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: EventAccessTokenRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("properties")
    propertiesAdapter.toJson(writer, value_.properties)
    writer.name("eventId")
    stringAdapter.toJson(writer, value_.eventId)
    writer.name("grant_type")
    stringAdapter.toJson(writer, value_.grantType)
    writer.name("userRole")
    stringAdapter.toJson(writer, value_.userRole)
    writer.endObject()
  }

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("EventAccessTokenRequest").append(')') }
}
