/*
 * Converts EventChatEnablement to and from a JSON object with five keys, passing each value to an
 * adapter taken from the given Moshi instance. fromJson accepts keys in any order and skips
 * unknown ones. It tracks in mask0 which of the four optional fields appeared, while
 * notificationTime must be present and non-null. toJson always writes all five keys in a fixed
 * order.
 */
package com.rensatia.events.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EventChatEnablementJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventChatEnablement>() {
  /**
   * Each name's position is the index that selectName returns, so the when branches in fromJson
   * must follow the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("chatMessageType", "enabled",
      "status", "msgId", "notificationTime")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "chatMessageType")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enabled")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.java, emptySet(), "notificationTime")

  @Volatile
  private var constructorRef: Constructor<EventChatEnablement>? = null

  override fun fromJson(reader: JsonReader): EventChatEnablement {
    var chatMessageType: String? = null
    var enabled: Boolean? = null
    var status: String? = null
    var msgId: String? = null
    var notificationTime: Long? = null
    // All bits start set, and bits 0 to 3 stand for chatMessageType, enabled, status and msgId. A
    // bit is cleared when its key is read, even if the value is null, and a repeated key just
    // overwrites the variable.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          chatMessageType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          enabled = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          msgId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          // notificationTime clears no bit in mask0, so a missing key is caught only after the
          // loop by missingProperty.
          notificationTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "notificationTime", "notificationTime", reader)
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFF0 is -1 with the low four bits cleared, so every optional key was seen; for
    // example, JSON holding only enabled and notificationTime leaves mask0 at -3 and takes the
    // else branch.
    if (mask0 == 0xFFFFFFF0.toInt()) {
      // All parameters with defaults are present.
      return EventChatEnablement(
          chatMessageType = chatMessageType,
          enabled = enabled,
          status = status,
          msgId = msgId,
          notificationTime = notificationTime ?: throw Util.missingProperty("notificationTime",
              "notificationTime", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          EventChatEnablement::class.java.getDeclaredConstructor(
          String::class.java, Boolean::class.javaObjectType, String::class.java,
          String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
      // Bits still set in mask0 make the constructor use each such parameter's default instead of
      // the null passed, and the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          chatMessageType,
          enabled,
          status,
          msgId,
          notificationTime ?: throw Util.missingProperty("notificationTime",
                  "notificationTime", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EventChatEnablement?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chatMessageType")
    nullableStringAdapter.toJson(writer, value_.chatMessageType)
    writer.name("enabled")
    nullableBooleanAdapter.toJson(writer, value_.enabled)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("msgId")
    nullableStringAdapter.toJson(writer, value_.msgId)
    writer.name("notificationTime")
    longAdapter.toJson(writer, value_.notificationTime)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("EventChatEnablement").append(')') }
}
