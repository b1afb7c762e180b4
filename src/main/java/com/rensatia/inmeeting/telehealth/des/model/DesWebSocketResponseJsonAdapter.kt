/*
 * Converts DesWebSocketResponse to and from JSON with Moshi. fromJson reads sender, id, body and
 * timestamp, each through its own nullable adapter, clears one mask bit per key present, and skips
 * any unknown key. The mask then picks between the plain constructor and a reflective
 * default-argument constructor, cached in the volatile constructorRef. toJson writes the four
 * fields in the same order as options.
 */
package com.rensatia.inmeeting.telehealth.des.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DesWebSocketResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DesWebSocketResponse>() {
  /**
   * The indices 0 to 3 here are the branch numbers in fromJson and the bits cleared in mask.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sender", "id", "body", "timestamp")

  private val nullableSenderAdapter: JsonAdapter<Sender?> = moshi.adapter(Sender::class.java,
      emptySet(), "sender")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "timestamp")

  @Volatile
  private var constructorRef: Constructor<DesWebSocketResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(DesWebSocketResponse)"

  override fun fromJson(reader: JsonReader): DesWebSocketResponse {
    var sender: Sender? = null
    var id: String? = null
    var body: String? = null
    var timestamp: Long? = null
    // -1 sets all bits, so each key that is read clears exactly one of bits 0 to 3.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sender = nullableSenderAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          body = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          timestamp = nullableLongAdapter.fromJson(reader)
          // Clears bit 3; a JSON null still counts as present, so timestamp is set to null and not
          // defaulted.
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four low bits are cleared, so every key was present; missing "body"
    // leaves 0xfffffff4 and takes the reflective path.
    return if (mask == 0xfffffff0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      DesWebSocketResponse(
          sender = sender,
          id = id,
          body = body,
          timestamp = timestamp
      )
    } else {
      // The parameter types must follow the class's constructor order plus the Int mask and the
      // marker; the lookup result is kept in constructorRef.
      val localConstructor: Constructor<DesWebSocketResponse> = this.constructorRef ?:
          DesWebSocketResponse::class.java.getDeclaredConstructor(Sender::class.java, String::class.java,
          String::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Each parameter whose mask bit is set gets its declared default instead of the value
      // passed.
      localConstructor.newInstance(
          sender,
          id,
          body,
          timestamp,
          mask,
          null
      )
    }
  }

  /**
   * A null value throws; null fields follow the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: DesWebSocketResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sender")
    nullableSenderAdapter.toJson(writer, value_.sender)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("body")
    nullableStringAdapter.toJson(writer, value_.body)
    writer.name("timestamp")
    nullableLongAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}
