/*
 * Converts PlatformInfo to and from JSON objects, reading each known name through its own String
 * or Boolean adapter and skipping any other name. fromJson records in a bit mask which defaulted
 * fields the JSON supplied. If all of them were present, it calls the primary constructor.
 * Otherwise it looks up Kotlin's synthetic defaults constructor by reflection once and caches it.
 * toJson writes both fields in a fixed order.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class PlatformInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PlatformInfo>() {
  /**
   * The order here sets the indexes that selectName returns, so 0 is platformType and 1 is
   * xlmEnabled in the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("platformType", "xlmEnabled")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "platformType")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "xlmEnabled")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PlatformInfo").append(')') }

  @Volatile
  private var constructorRef: Constructor<PlatformInfo>? = null

  override fun fromJson(reader: JsonReader): PlatformInfo {
    var platformType: String? = null
    // Starts as false rather than null so that a non-null value can be passed to the primitive
    // parameter when the default is applied instead.
    var xlmEnabled: Boolean? = false
    // All bits set means "use the default" for every defaulted parameter; bit 1 belongs to
    // xlmEnabled.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> platformType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platformType", "platformType",
            reader)
        1 -> {
          xlmEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("xlmEnabled",
              "xlmEnabled", reader)
          // Clears bit 1, so -1 becomes 0xfffffffd, marking xlmEnabled as supplied by the JSON.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // For example, {"platformType":"a","xlmEnabled":true} reaches this branch, while
    // {"platformType":"a"} leaves the mask at -1 and falls through to the defaults constructor.
    if (mask0 == 0xfffffffd.toInt()) {
      return PlatformInfo(
        platformType = platformType ?: throw Util.missingProperty("platformType", "platformType",
            reader),
        xlmEnabled = xlmEnabled!!
      )
    }

    // A race between threads here only repeats the lookup, because any constructor found is the
    // same one.
    val localConstructorRef = this.constructorRef ?: PlatformInfo::class.java.getDeclaredConstructor(String::class.java,
        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructorRef.newInstance(
        platformType ?: throw Util.missingProperty("platformType", "platformType", reader),
        xlmEnabled,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PlatformInfo?) {
    // Null is rejected here; wrap the adapter with nullSafe to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("platformType")
    stringAdapter.toJson(writer, value_.platformType)
    writer.name("xlmEnabled")
    booleanAdapter.toJson(writer, value_.xlmEnabled)
    writer.endObject()
  }
}
