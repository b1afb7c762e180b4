/*
 * Converts ProvisionedUser to and from a JSON object through Moshi, using the keys userId, status,
 * enabled and provisionedId. fromJson reads each key into a local and records in mask0 whether
 * enabled was seen. If it was, the constructor is called directly; if not, the Kotlin defaults
 * constructor is found by reflection and cached in constructorRef. toJson writes all four keys in
 * a fixed order.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("unused", "ConstructorParameterNaming", "DEPRECATION", "RedundantVisibilityModifier", "RedundantModifier",
        "Unused", "SimplifyBooleanWithConstants", "LocalVariableName")
public class ProvisionedUserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProvisionedUser>() {
  @Volatile
  private var constructorRef: Constructor<ProvisionedUser>? = null

  /**
   * Key order sets the indices 0 to 3 that selectName returns in fromJson; a key not listed gives
   * -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId",
      "status",
      "enabled",
      "provisionedId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "userId")

  /**
   * Shared by status and provisionedId, since both are String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "enabled")

  override fun fromJson(reader: JsonReader): ProvisionedUser {
    var userId: Long? = null
    var status: String? = null
    var enabled: Boolean = false
    var provisionedId: String? = null
    // Holds one bit per constructor parameter, all set at the start; a set bit means that
    // parameter takes its default. Only bit 2, for enabled, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any key throws at once, while an absent key is caught only after
        // endObject.
        0 ->
          userId = this.longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("userId", "userId", reader)
        1 ->
          status = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
              "status", reader)
        2 -> {
          enabled = this.booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("enabled", "enabled", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> provisionedId = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("provisionedId", "provisionedId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only if enabled was read. If it was missing, mask0 stays -1 with bit 2 set, so the
    // defaults constructor gives enabled its default false.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ProvisionedUser(
          userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
          status = status ?: throw Util.missingProperty("status", "status", reader),
          enabled = enabled,
          provisionedId = provisionedId ?: throw Util.missingProperty("provisionedId",
              "provisionedId", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ProvisionedUser> = this.constructorRef ?:
          ProvisionedUser::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The last two arguments are the mask and the marker parameter, passed as null.
      return localConstructor.newInstance(
          userId ?: throw Util.missingProperty("userId", "userId", reader),
          status ?: throw Util.missingProperty("status", "status", reader),
          enabled,
          provisionedId ?: throw Util.missingProperty("provisionedId", "provisionedId", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Keys are written in constructor order, with enabled included even when it holds its default.
   */
  override fun toJson(writer: JsonWriter, value_: ProvisionedUser?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    this.longAdapter.toJson(writer, value_.userId)

    writer.name("status")
    this.stringAdapter.toJson(writer, value_.status)

    writer.name("enabled")
    this.booleanAdapter.toJson(writer, value_.enabled)

    writer.name("provisionedId")
    this.stringAdapter.toJson(writer, value_.provisionedId)

    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ProvisionedUser").append(')') }
}
