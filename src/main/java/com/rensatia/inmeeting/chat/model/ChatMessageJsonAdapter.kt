/*
 * Moshi adapter that turns a ChatMessage into a JSON object and back, using one delegate adapter
 * per field type. fromJson records in a bit mask which fields with defaults (id, sentBySelf) were
 * present, then calls the plain constructor or Kotlin's synthetic default-argument constructor.
 * toJson always writes all five fields.
 */
package com.rensatia.inmeeting.chat.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ChatMessageJsonAdapter(
  moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<ChatMessage>() {
  /**
   * Name indexes 0..4 returned by selectName; their order must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "timestamp", "body",
      "sender", "sentBySelf")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "timestamp")

  private val senderAdapter: JsonAdapter<Sender> = moshi.adapter(Sender::class.java, emptySet(),
      "sender")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "sentBySelf")

  /**
   * Synthetic constructor found once by reflection and cached; Volatile means a concurrent lookup
   * at worst repeats the same work.
   */
  @Volatile
  private var constructorRef: Constructor<ChatMessage>? = null

  override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("ChatMessage").append(')')
  }

  override fun fromJson(reader: JsonReader): ChatMessage {
    var timestamp: Long? = null
    var id: String? = null
    var body: String? = null
    var sender: Sender? = null
    var sentBySelf: Boolean? = false
    // Each set bit marks a parameter still to be defaulted: bit 0 is id and bit 4 is sentBySelf.
    // All bits start set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // An explicit JSON null is rejected even though id has a default.
          id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          timestamp = this.longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("timestamp", "timestamp", reader)
        }
        2 -> {
          body = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body",
              reader)
        }
        3 -> {
          sender = this.senderAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("sender", "sender", reader)
        }
        4 -> {
          sentBySelf = this.booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("sentBySelf", "sentBySelf", reader)
          mask0 = mask0 and (16.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 0 and 4 cleared is -18, so both defaulted fields were present and the ordinary
    // constructor gets every value.
    if (mask0 == -18) {
      return ChatMessage(
          id = id!!,
          timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
          body = body ?: throw Util.missingProperty("body", "body", reader),
          sender = sender ?: throw Util.missingProperty("sender", "sender", reader),
          sentBySelf = sentBySelf!!)
    } else {
      // Reached when id, sentBySelf or both were absent. Example: only sentBySelf missing gives
      // mask -17 with bit 4 set, so the constructor applies sentBySelf's default and ignores the
      // false passed in.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ChatMessage> = this.constructorRef ?:
          ChatMessage::class.java.getDeclaredConstructor(String::class.java, Long::class.javaPrimitiveType, String::class.java, Sender::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Required fields still throw missingProperty when absent; the final null fills the marker
      // parameter.
      return localConstructor.newInstance(
          id,
          timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
          body ?: throw Util.missingProperty("body", "body", reader),
          sender ?: throw Util.missingProperty("sender", "sender", reader),
          sentBySelf,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ChatMessage?) {
    if (value_ == null) {
      // Only non-null values are accepted; the nullSafe wrapper handles null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Fields go out in declaration order and none may be null, so id is written even when it still
    // holds its default.
    writer.apply {
      beginObject()
      name("id")
      this@ChatMessageJsonAdapter.stringAdapter.toJson(this, value_.id)
      name("timestamp")
      this@ChatMessageJsonAdapter.longAdapter.toJson(this, value_.timestamp)
      name("body")
      this@ChatMessageJsonAdapter.stringAdapter.toJson(this, value_.body)
      name("sender")
      this@ChatMessageJsonAdapter.senderAdapter.toJson(this, value_.sender)
      name("sentBySelf")
      this@ChatMessageJsonAdapter.booleanAdapter.toJson(this, value_.sentBySelf)
      endObject()
    }
  }
}
