package com.rensatia.events.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InteractivityDetailJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InteractivityDetail>() {
  /**
   * Each name's index fixes its branch number and mask bit in fromJson, so keep this list, the
   * branches and the bits in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("audioMute", "videoMute",
      "audioHardMute", "videoHardMute", "speaking", "screenShare", "callQuality",
      "contentShareMute", "endpointGUID", "properties")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "audioMute")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "callQuality")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "endpointGUID")

  private val nullablePropertiesAdapter: JsonAdapter<Properties?> =
      moshi.adapter(Properties::class.java, emptySet(), "properties")

  @Volatile
  private var constructorRef: Constructor<InteractivityDetail>? = null

  override fun fromJson(reader: JsonReader): InteractivityDetail {
    // All locals start null because every parameter is an object type. Null is harmless to pass
    // wherever the mask bit selects the default instead.
    var audioMute: Boolean? = null
    var videoMute: Boolean? = null
    var audioHardMute: Boolean? = null
    var videoHardMute: Boolean? = null
    var speaking: Boolean? = null
    var screenShare: Boolean? = null
    var callQuality: Int? = null
    var contentShareMute: Boolean? = null
    var endpointGUID: String? = null
    var properties: Properties? = null

    // Bit n is cleared whenever key n is read, even if its value is null. So a JSON null is kept
    // as null rather than replaced by the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // This is a nullable field. If the current token is `null`, that will be consumed and
          // the adapter will return `null`. If there is a boolean it will be a `Boolean`
          audioMute = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          // This is a nullable field. If the current token is `null`, that will be consumed and
          // the adapter will return `null`. If there is a boolean it will be a `Boolean`
          videoMute = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          // This is a nullable field. If the current token is `null`, that will be consumed and
          // the adapter will return `null`. If there is a boolean it will be a `Boolean`
          audioHardMute = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          // This is a nullable field. If the current token is `null`, that will be consumed and
          // the adapter will return `null`. If there is a boolean it will be a `Boolean`
          videoHardMute = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          // This is a nullable field. If the current token is `null`, that will be consumed and
          // the adapter will return `null`. If there is a boolean it will be a `Boolean`
          speaking = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          // This is a nullable field. If the current token is `null`, that will be consumed and
          // the adapter will return `null`. If there is a boolean it will be a `Boolean`
          screenShare = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          // This is a nullable field. If the current token is `null`, that will be consumed and
          // the adapter will return `null`. If there is a integer it will be a `Int`
          callQuality = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          // This is a nullable field. If the current token is `null`, that will be consumed and
          // the adapter will return `null`. If there is a boolean it will be a `Boolean`
          contentShareMute = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          // This is a nullable field. If the current token is `null`, that will be consumed and
          // the adapter will return `null`. If there is a string it will be a `String`
          endpointGUID = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          properties = nullablePropertiesAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffc00 has the low ten bits cleared, meaning all ten keys were present. For
    // {"speaking":true} only 0x10 is cleared, giving 0xffffffef. The other nine parameters then
    // take their defaults: false, 0 for callQuality, and null for endpointGUID and properties.
    if (mask0 == 0xfffffc00.toInt()) {
       return InteractivityDetail(
          audioMute,
          videoMute,
          audioHardMute,
          videoHardMute,
          speaking,
          screenShare,
          callQuality,
          contentShareMute,
          endpointGUID,
          properties
        )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<InteractivityDetail>? = constructorRef
      // The constructor is resolved once and cached in a volatile field. A race only repeats the
      // lookup and stores the same constructor.
      if (localConstructor == null) {
        // There are ten declared parameter types, then the Int mask and the marker. The list must
        // match the data class's parameter types and order, or the lookup fails.
        localConstructor = InteractivityDetail::class.java.getDeclaredConstructor(
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            Int::class.javaObjectType,
            Boolean::class.javaObjectType,
            String::class.java,
            Properties::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        )
        this.constructorRef = localConstructor
      }
      // Passing mask0 makes the constructor substitute defaults for each parameter whose bit is
      // still set. The marker argument is always null.
      return localConstructor.newInstance(
          audioMute,
          videoMute,
          audioHardMute,
          videoHardMute,
          speaking,
          screenShare,
          callQuality,
          contentShareMute,
          endpointGUID,
          properties,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: InteractivityDetail?) {
    // Callers that may pass null must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("audioMute")
    nullableBooleanAdapter.toJson(writer, value_.audioMute)
    writer.name("videoMute")
    nullableBooleanAdapter.toJson(writer, value_.videoMute)
    writer.name("audioHardMute")
    nullableBooleanAdapter.toJson(writer, value_.audioHardMute)
    writer.name("videoHardMute")
    nullableBooleanAdapter.toJson(writer, value_.videoHardMute)
    writer.name("speaking")
    nullableBooleanAdapter.toJson(writer, value_.speaking)
    writer.name("screenShare")
    nullableBooleanAdapter.toJson(writer, value_.screenShare)
    writer.name("callQuality")
    // Whether null values are written or their names dropped depends on the writer's
    // serializeNulls setting.
    nullableIntAdapter.toJson(writer, value_.callQuality)
    writer.name("contentShareMute")
    nullableBooleanAdapter.toJson(writer, value_.contentShareMute)
    writer.name("endpointGUID")
    nullableStringAdapter.toJson(writer, value_.endpointGUID)
    writer.name("properties")
    nullablePropertiesAdapter.toJson(writer, value_.properties)
    writer.endObject()
  }

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("InteractivityDetail").append(')')
  }
}
