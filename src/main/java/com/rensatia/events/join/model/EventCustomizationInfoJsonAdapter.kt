/*
 * Converts EventCustomizationInfo to and from a JSON object with a single "banner" key, passing
 * the banner value to a Banner adapter taken from the Moshi instance. While reading, it records in
 * a bit mask whether "banner" was seen. It then calls either the plain constructor or a cached
 * reflective constructor that fills in defaults.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EventCustomizationInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EventCustomizationInfo>() {

  private val options: JsonReader.Options = JsonReader.Options.of("banner")

  private val nullableBannerAdapter: JsonAdapter<Banner?> = moshi.adapter(Banner::class.java,
      emptySet(), "banner")


  @Volatile
  private var constructorRef: Constructor<EventCustomizationInfo>? = null

  override fun fromJson(reader: JsonReader): EventCustomizationInfo {
    var banner: Banner? = null
    // Every bit starts set, and bit 0 is cleared once "banner" is read, so {"banner": ...} ends
    // with the mask at 0xfffffffe.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          banner = nullableBannerAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If banner was absent, the mask stays -1 and the constructor that takes the mask plus a
    // marker is used, so the class's own default for banner applies.
    if (mask0 == 0xfffffffe.toInt()) {
      return EventCustomizationInfo(
          banner = banner
      )
    } else {
      val localConstructor: Constructor<EventCustomizationInfo> = this.constructorRef ?:
          EventCustomizationInfo::class.java.getDeclaredConstructor(Banner::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
          banner,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EventCustomizationInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("banner")
    nullableBannerAdapter.toJson(writer, value_.banner)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(EventCustomizationInfo)"
}
