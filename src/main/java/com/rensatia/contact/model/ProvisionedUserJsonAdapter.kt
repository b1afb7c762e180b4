/*
 * Converts ProvisionedUser to and from a JSON object keyed userId, status, enabled and
 * provisionedId, passing each value to a per-type adapter from the Moshi instance. fromJson
 * gathers the fields into locals and records in a bitmask which defaulted parameters appeared. It
 * then builds the object either directly or through a reflective defaults constructor, which is
 * looked up once and cached. toJson writes the four keys in a fixed order.
 */
package com.rensatia.contact.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ProvisionedUserJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProvisionedUser>() {
  /**
   * selectName returns the index of a name in this list, so the when branches 0 to 3 must keep the
   * same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "status", "enabled",
      "provisionedId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "userId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "enabled")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "provisionedId")

  @Volatile
  private var constructorRef: Constructor<ProvisionedUser>? = null

  override fun fromJson(reader: JsonReader): ProvisionedUser {
    var result: ProvisionedUser? = null
      // All bits start set, meaning "use the default". Reading enabled clears bit 2 and reading
      // provisionedId clears bit 3, so a body with both gives -1 with bits 2 and 3 cleared, which
      // is -13.
      var mask0 = -1
      var userId: Long? = null

      var status: String? = null

      // This starts as false, not null, because it still reaches a primitive boolean parameter
      // when the key is absent, and reflection cannot unbox null; the set mask bit makes the
      // constructor ignore the value.
      var enabled: Boolean? = false

      var provisionedId: String? = null

      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(this.options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
          0 -> {
            // An explicit JSON null fails here, while an absent key fails only after the object
            // ends; a repeated key keeps the last value.
            userId = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
          }
          1 -> {
            status = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
                reader)
          }
          2 -> {
            enabled = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
                "enabled", reader)

            mask0 = mask0 and 0b100.inv()
          }
          3 -> {
            provisionedId = this.nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0b1000.inv()
          }
        }
      }
      reader.endObject()

      if (mask0 == -13) {
        // All parameters with defaults were given, so the plain constructor can be used
        result = ProvisionedUser(
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            enabled = enabled!!,
            provisionedId = provisionedId
        )
      } else {
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?: ProvisionedUser::class.java.getDeclaredConstructor(
            Long::class.javaPrimitiveType,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                      this.constructorRef = it
                      }
        // Example: without provisionedId the mask is -5, so bit 3 stays set and provisionedId
        // takes its declared default; the trailing null fills the marker slot.
        result = localConstructor.newInstance(userId ?: throw Util.missingProperty("userId", "userId", reader),
            status ?: throw Util.missingProperty("status", "status", reader),
            enabled,
            provisionedId, mask0, null)
      }
    return result!!
  }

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
    this.nullableStringAdapter.toJson(writer, value_.provisionedId)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ProvisionedUser").append(')')
    }
}
