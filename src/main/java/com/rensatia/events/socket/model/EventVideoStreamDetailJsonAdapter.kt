/*
 * Converts EventVideoStreamDetail objects to and from JSON through Moshi, with six named fields.
 * fromJson matches each name against options and decodes the value with a shared Int, Long or
 * nullable String adapter. For each field it finds, it clears one bit of mask0. If every bit is
 * cleared, it calls the primary constructor directly. Otherwise it calls Kotlin's synthetic
 * default-argument constructor, which it looks up by reflection once and caches in constructorRef,
 * so fields missing from the JSON get their default values. toJson always writes all six fields in
 * the same fixed order.
 */
package com.rensatia.events.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EventVideoStreamDetailJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventVideoStreamDetail>() {
  /**
   * Each name's position in this list is the index selectName returns, so the list must stay
   * aligned with the when branches 0 to 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("offset", "initiatedTime",
      "notificationTime", "contentId", "state", "hlsVodUrl")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "offset")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "initiatedTime")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "state")

  /**
   * Volatile makes a constructor found on one thread visible to the others; if two threads race,
   * the reflective lookup simply runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<EventVideoStreamDetail>? = null

  override fun fromJson(reader: JsonReader): EventVideoStreamDetail {
    // These starting values are only placeholders: a field absent from the JSON keeps its mask bit
    // set, so the defaults constructor ignores the value passed for it.
    var offset: Int? = 0
    var initiatedTime: Long? = 0L
    var notificationTime: Long? = 0L
    var contentId: Int? = 0
    var state: String? = null
    var hlsVodUrl: String? = null

    // Every bit starts set, meaning absent; for example, reading only offset and state leaves -1
    // and ~0x11, which is 0xffffffee.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for this non-null Int throws a JsonDataException naming the field, instead
          // of storing null.
          offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset",
              reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          initiatedTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("initiatedTime"
              , "initiatedTime", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          notificationTime = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("notificationTime", "notificationTime", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          contentId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentId",
              "contentId", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          // This is a nullable field. If the current token is `null`, that will be consumed and
          // the adapter will return `null`. If there is a string it will be a `String`
          state = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          // This is a nullable field. If the current token is `null`, that will be consumed and
          // the adapter will return `null`. If there is a string it will be a `String`
          hlsVodUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
      }
    }
    reader.endObject()
    // This value is -1 with its low six bits cleared, so the check is true only when all six
    // fields appeared in the JSON.
    if (mask0 == 0xffffffc0.toInt()) {
       return EventVideoStreamDetail(
          offset!!,
          initiatedTime!!,
          notificationTime!!,
          contentId!!,
           state,
           hlsVodUrl
        )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<EventVideoStreamDetail>? = constructorRef
      if (localConstructor == null) {
        // These parameter types must exactly match the synthetic constructor, which is the six
        // field types plus the int mask and the marker, or getDeclaredConstructor throws
        // NoSuchMethodException.
        localConstructor = EventVideoStreamDetail::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        )
        this.constructorRef = localConstructor
      }
      // Each bit still set in mask0 tells the constructor to replace that argument with the
      // property's default value.
      return localConstructor.newInstance(
          offset,
          initiatedTime,
          notificationTime,
          contentId,
          state,
          hlsVodUrl,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EventVideoStreamDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offset")
    intAdapter.toJson(writer, value_.offset)
    writer.name("initiatedTime")
    longAdapter.toJson(writer, value_.initiatedTime)
    writer.name("notificationTime")
    longAdapter.toJson(writer, value_.notificationTime)
    writer.name("contentId")
    intAdapter.toJson(writer, value_.contentId)
    writer.name("state")
    nullableStringAdapter.toJson(writer, value_.state)
    writer.name("hlsVodUrl")
    nullableStringAdapter.toJson(writer, value_.hlsVodUrl)
    writer.endObject()
  }

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("EventVideoStreamDetail").append(')')
  }
}
