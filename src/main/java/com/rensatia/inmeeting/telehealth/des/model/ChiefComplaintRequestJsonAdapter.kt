/*
 * Converts ChiefComplaintRequest to and from JSON with Moshi. fromJson reads the one known key
 * into a local, skips any other key and records in a bit mask whether the key was seen. The mask
 * then decides between a plain constructor call and a reflective one that applies the declared
 * default. toJson writes that key through the nullable string adapter.
 */
package com.rensatia.inmeeting.telehealth.des.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [ChiefComplaintRequest].
 */
class ChiefComplaintRequestJsonAdapter constructor(
  moshi: Moshi
) : JsonAdapter<ChiefComplaintRequest>() {

  /**
   * Index 0 matches "chiefComplaint", and selectName returns -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("chiefComplaint")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "chiefComplaint")

  /**
   * Volatile, so a constructor found on one thread is seen on others. Two racing threads may each
   * look it up and store an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ChiefComplaintRequest>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ChiefComplaintRequest").append(')')
    }

  public override fun fromJson(reader: JsonReader): ChiefComplaintRequest {
    var chiefComplaint: String? = null
    // All bits start set, and bit 0 is cleared once the key is read, so -1 at the end means the
    // key never appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          chiefComplaint = nullableStringAdapter.fromJson(reader)
          // Cleared even when the JSON value is null, since an explicit null still counts as a
          // supplied argument.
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

    @Suppress("UNCHECKED_CAST")
    return if (mask0 == 0xfffffffe.toInt()) {
      ChiefComplaintRequest(
        chiefComplaint = chiefComplaint
      )
    } else {
      // Kotlin's defaults constructor takes the argument, the mask and a marker. Bit 0 set tells
      // it to use the declared default, null, for chiefComplaint.
      val localConstructor: Constructor<ChiefComplaintRequest> = this.constructorRef ?:
          ChiefComplaintRequest::class.java.getDeclaredConstructor(String::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          chiefComplaint,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ChiefComplaintRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The key is written even when its value is null; whether a JSON null then appears depends on
    // the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("chiefComplaint")
    nullableStringAdapter.toJson(writer, value_.chiefComplaint)
    writer.endObject()
  }
}
