/*
 * Converts ProvisioningDetail to and from JSON, reading enterpriseId as a required number and
 * provisioningStatus as a nullable string. messaging and calling both go through one shared
 * ProvisioningData adapter. fromJson tracks in a bitmask whether the two defaulted fields
 * appeared. It uses the plain constructor when both did, and otherwise the cached reflective
 * defaults constructor, so any absent one takes its declared null default.
 */
package com.rensatia.contact.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ProvisioningDetailJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProvisioningDetail>() {
  private val options: JsonReader.Options = JsonReader.Options.of("enterpriseId",
      "provisioningStatus", "messaging", "calling")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "enterpriseId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "provisioningStatus")

  private val nullableProvisioningDataAdapter: JsonAdapter<ProvisioningData?> =
      moshi.adapter(ProvisioningData::class.java, emptySet(), "messaging")

  /**
   * Shared across calls; concurrent first calls may each look it up and store an equivalent
   * constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ProvisioningDetail>? = null

  override fun fromJson(reader: JsonReader): ProvisioningDetail {
    var result: ProvisioningDetail? = null
      // Bits 2 and 3 stand for messaging and calling. provisioningStatus has no default, so it
      // clears no bit, and an absent key simply leaves it null.
      var mask0 = -1
      var enterpriseId: Long? = null

      var provisioningStatus: String? = null

      var messaging: ProvisioningData? = null

      var calling: ProvisioningData? = null

      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(this.options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
          0 -> {
            enterpriseId = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enterpriseId",
                "enterpriseId", reader)
          }
          1 -> {
            provisioningStatus = this.nullableStringAdapter.fromJson(reader)
          }
          2 -> {
            messaging = this.nullableProvisioningDataAdapter.fromJson(reader)
            // The bit is cleared even when the value is JSON null, since an explicit null counts
            // as given.
            mask0 = mask0 and 0b100.inv()
          }
          3 -> {
            calling = this.nullableProvisioningDataAdapter.fromJson(reader)
            mask0 = mask0 and 0b1000.inv()
          }
        }
      }
      reader.endObject()

      // -13 is -1 with bits 2 and 3 cleared. Example: {"enterpriseId":5,"calling":null} gives -9,
      // so the reflective path runs and messaging falls back to null.
      if (mask0 == -13) {
        // All parameters with defaults were given, so the plain constructor can be used
        result = ProvisioningDetail(
            enterpriseId = enterpriseId ?: throw Util.missingProperty("enterpriseId", "enterpriseId", reader),
            provisioningStatus = provisioningStatus,
            messaging = messaging,
            calling = calling
        )
      } else {
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?: ProvisioningDetail::class.java.getDeclaredConstructor(
            Long::class.javaPrimitiveType,
            String::class.java,
            ProvisioningData::class.java,
            ProvisioningData::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                      this.constructorRef = it
                      }
        // The marker slot takes null; enterpriseId is still required, so its absence throws before
        // the constructor runs.
        result = localConstructor.newInstance(enterpriseId ?: throw Util.missingProperty("enterpriseId", "enterpriseId", reader),
            provisioningStatus,
            messaging,
            calling, mask0, null)
      }
    return result!!
  }

  override fun toJson(writer: JsonWriter, value_: ProvisioningDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enterpriseId")
    this.longAdapter.toJson(writer, value_.enterpriseId)
    writer.name("provisioningStatus")
    // Null values are passed to the writer as null; whether their keys appear depends on the
    // writer's serializeNulls setting.
    this.nullableStringAdapter.toJson(writer, value_.provisioningStatus)
    writer.name("messaging")
    this.nullableProvisioningDataAdapter.toJson(writer, value_.messaging)
    writer.name("calling")
    this.nullableProvisioningDataAdapter.toJson(writer, value_.calling)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ProvisioningDetail").append(')')
    }
}
