/*
 * Converts AssetsItem to and from JSON objects with Moshi, one named property per field. Reading
 * walks the object once, matches each name against a fixed option table, decodes the value with a
 * shared per-type adapter and clears one bit of an int mask for each property seen. When the bits
 * for all sixteen properties are cleared it calls the primary constructor. Otherwise it calls
 * Kotlin's synthetic default-argument constructor through reflection, found once and then cached,
 * so absent properties get their declared defaults. Writing emits all sixteen properties in the
 * same order and rejects a null AssetsItem.
 */
package com.rensatia.inmeeting.telehealth.dam.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
class AssetsItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AssetsItem>() {
  /**
   * Position in this list is the index selectName returns, and that index picks both the when
   * branch and the mask bit, so adding or reordering a name means updating all three together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ownerType", "visible",
      "assetThumbnailUrl", "type", "title", "ownerId", "createdDate", "createdBy",
      "assetDownloadUrl", "rank", "id", "tag", "enterpriseId", "assetUrl", "properties", "status")

  /**
   * One shared adapter decodes all twelve string properties; the trailing name only labels the
   * lookup.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "ownerType")

  /**
   * Boxed Boolean, Long and Int classes are requested so a JSON null can be held as a Kotlin null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "visible")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "createdDate")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "rank")

  private val nullablePropertiesAdapter: JsonAdapter<Properties?> = moshi.adapter(Properties::class.java,
      emptySet(), "properties")

  /**
   * Caches the reflective constructor after the first partial object; Volatile lets other threads
   * see it, and a racing double lookup only stores the same constructor twice.
   */
  @Volatile
  private var constructorRef: Constructor<AssetsItem>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("AssetsItem").append(')') }

  override fun fromJson(reader: JsonReader): AssetsItem {
    // A cleared bit marks a property that was present in the JSON.
    var mask0 = -1
    // Each local starts null, so an absent key and an explicit JSON null both leave null here;
    // only the mask tells them apart.
    var ownerType: String? = null
    var visible: Boolean? = null
    var assetThumbnailUrl: String? = null
    var type: String? = null
    var title: String? = null
    var ownerId: String? = null
    var createdDate: Long? = null
    var createdBy: String? = null
    var assetDownloadUrl: String? = null
    var rank: Int? = null
    var id: String? = null
    var tag: String? = null
    var enterpriseId: String? = null
    var assetUrl: String? = null
    var properties: Properties? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Reading a present key clears its bit even when the value is null, so an explicit null
          // overrides the default; a repeated key keeps the last value read.
          ownerType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          visible = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          assetThumbnailUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          ownerId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          createdDate = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          createdBy = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          assetDownloadUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          rank = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          tag = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          enterpriseId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          assetUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          properties = nullablePropertiesAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The sixteen low bits track the sixteen properties and the upper bits stay set, so this holds
    // only when all were read; with only rank absent the mask is 0xffff0200.
    if (mask0 == 0xffff0000.toInt()) {
      // Every property was present, so the primary constructor is enough.
      return AssetsItem(
          ownerType = ownerType,
          visible = visible,
          assetThumbnailUrl = assetThumbnailUrl,
          type = type,
          title = title,
          ownerId = ownerId,
          createdDate = createdDate,
          createdBy = createdBy,
          assetDownloadUrl = assetDownloadUrl,
          rank = rank,
          id = id,
          tag = tag,
          enterpriseId = enterpriseId,
          assetUrl = assetUrl,
          properties = properties,
          status = status
      )
    } else {
      // Missing properties take their defaults through the synthetic constructor.
      val localConstructor: Constructor<AssetsItem> = this.constructorRef
          ?: AssetsItem::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          String::class.java, Long::class.javaObjectType, String::class.java, String::class.java,
          Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          String::class.java, Properties::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The constructor is looked up by the exact parameter types of AssetsItem's properties plus
      // an int mask and the marker, so a change to those properties throws NoSuchMethodException
      // at first use; arguments here follow the same order, and each set mask bit, such as bit 9
      // for a missing rank, makes that property take its default.
      return localConstructor.newInstance(
          ownerType,
          visible,
          assetThumbnailUrl,
          type,
          title,
          ownerId,
          createdDate,
          createdBy,
          assetDownloadUrl,
          rank,
          id,
          tag,
          enterpriseId,
          assetUrl,
          properties,
          status,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes every property in option order, including nulls, which the writer drops or keeps
   * according to its serializeNulls setting; when nulls are kept, reading the output back clears
   * every bit and takes the primary constructor.
   */
  override fun toJson(writer: JsonWriter, value_: AssetsItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ownerType")
    nullableStringAdapter.toJson(writer, value_.ownerType)
    writer.name("visible")
    nullableBooleanAdapter.toJson(writer, value_.visible)
    writer.name("assetThumbnailUrl")
    nullableStringAdapter.toJson(writer, value_.assetThumbnailUrl)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("ownerId")
    nullableStringAdapter.toJson(writer, value_.ownerId)
    writer.name("createdDate")
    nullableLongAdapter.toJson(writer, value_.createdDate)
    writer.name("createdBy")
    nullableStringAdapter.toJson(writer, value_.createdBy)
    writer.name("assetDownloadUrl")
    nullableStringAdapter.toJson(writer, value_.assetDownloadUrl)
    writer.name("rank")
    nullableIntAdapter.toJson(writer, value_.rank)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("tag")
    nullableStringAdapter.toJson(writer, value_.tag)
    writer.name("enterpriseId")
    nullableStringAdapter.toJson(writer, value_.enterpriseId)
    writer.name("assetUrl")
    nullableStringAdapter.toJson(writer, value_.assetUrl)
    writer.name("properties")
    nullablePropertiesAdapter.toJson(writer, value_.properties)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
