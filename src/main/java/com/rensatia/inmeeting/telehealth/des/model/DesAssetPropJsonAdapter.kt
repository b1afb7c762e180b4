/*
 * Converts DesAssetProp to and from JSON with Moshi. Parsing of the nested resource is left to
 * Moshi's adapter for DesResource. fromJson records in a bit mask whether "props" was present,
 * then either calls the constructor directly or goes through a cached reflective constructor that
 * applies the default.
 */
package com.rensatia.inmeeting.telehealth.des.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [DesAssetProp].
 */
class DesAssetPropJsonAdapter constructor(
  moshi: Moshi
) : JsonAdapter<DesAssetProp>() {

  private val options: JsonReader.Options = JsonReader.Options.of("props")

  /**
   * Obtained from moshi at construction, so the nested object follows whatever adapter is
   * registered for DesResource.
   */
  private val nullableDesResourceAdapter: JsonAdapter<DesResource?> =
      moshi.adapter(DesResource::class.java, emptySet(), "props")

  /**
   * Volatile, so the cached constructor is seen across threads. A race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<DesAssetProp>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("DesAssetProp").append(')')
    }

  public override fun fromJson(reader: JsonReader): DesAssetProp {
    var props: DesResource? = null
    // Bit 0 is cleared when "props" is read. A value still at -1 after the loop means the key was
    // absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          props = nullableDesResourceAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped with their whole value, nested objects included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    @Suppress("UNCHECKED_CAST")
    return if (mask0 == 0xfffffffe.toInt()) {
      DesAssetProp(
        props = props
      )
    } else {
      // The bit 0 passed as the mask makes Kotlin apply the declared default, null, for props.
      val localConstructor: Constructor<DesAssetProp> = this.constructorRef ?:
          DesAssetProp::class.java.getDeclaredConstructor(DesResource::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          props,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: DesAssetProp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("props")
    // The nested resource is written through the same DesResource adapter used for reading, so
    // both directions share its field rules.
    nullableDesResourceAdapter.toJson(writer, value_.props)
    writer.endObject()
  }
}
