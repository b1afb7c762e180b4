/*
 * Converts DesResource to and from JSON with Moshi. fromJson matches each key against options,
 * reads its value through one of the field adapters and clears that field's bit in mask. After the
 * object ends, the mask decides between the plain constructor and a reflective constructor, cached
 * in constructorRef, that applies DesResource's defaults for absent keys. The chiefComplaint key
 * is parsed by readChiefComplaint and set on the built object afterwards. toJson writes the eleven
 * constructor fields in a fixed order and rejects a null value.
 */
package com.rensatia.inmeeting.telehealth.des.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DesResourceJsonAdapter(moshi: Moshi) : JsonAdapter<DesResource>() {
  /**
   * selectName returns a key's index in this list, or -1 for any other key, so the order here must
   * match the branch numbers in fromJson and the mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("categoryType", "type",
      "metaData", "resourceUrl", "createdTime", "id", "ownerId", "status", "isEhrUploaded",
      "isSelected", "isEhrUploadFailure", "chiefComplaint")

  /**
   * This one adapter reads every string field, including the nested text and addedDate in
   * readChiefComplaint.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "categoryType")

  private val nullableMetaDataAdapter: JsonAdapter<MetaData?> = moshi.adapter(MetaData::class.java,
      emptySet(), "metaData")

  /**
   * The boxed Long type lets a JSON null become a null createdTime instead of failing.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "createdTime")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isEhrUploaded")

  /**
   * Volatile makes a constructor found by one thread visible to others; if two threads race, the
   * reflective lookup just runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<DesResource>? = null

  override fun toString(): String = "GeneratedJsonAdapter(DesResource)"

  override fun fromJson(reader: JsonReader): DesResource {
    var categoryType: String? = null
    var type: String? = null
    var metaData: MetaData? = null
    var resourceUrl: String? = null
    var createdTime: Long? = null
    var id: String? = null
    var ownerId: String? = null
    var status: String? = null
    // The flags start false so they are never null when passed on; when a key is absent, its mask
    // bit stays set and the constructor applies DesResource's default instead.
    var isEhrUploaded: Boolean? = false
    var isSelected: Boolean? = false
    var isEhrUploadFailure: Boolean? = false
    // Starts as -1, with all 32 bits set; bits 0 to 10 belong to the eleven constructor
    // parameters, and chiefComplaint has no bit.
    var mask = -1
    var chiefComplaint: ChiefComplaint? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          categoryType = nullableStringAdapter.fromJson(reader)
          // Clears bit 0; each later branch clears the bit equal to its index, so bit 7 marks
          // status.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          metaData = nullableMetaDataAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          resourceUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          createdTime = nullableLongAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          ownerId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          // An explicit JSON null for a flag is rejected: Util.unexpectedNull builds a
          // JsonDataException naming the field and the reader's path.
          isEhrUploaded = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isEhrUploaded", "isEhrUploaded", reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          isSelected = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isSelected", "isSelected", reader)
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          isEhrUploadFailure = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isEhrUploadFailure", "isEhrUploadFailure", reader)
          mask = mask and 0xfffffbff.toInt()
        }
        // No mask bit is cleared, because chiefComplaint is not a constructor parameter.
        11 -> chiefComplaint = readChiefComplaint(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unknown name and its whole value are consumed, so the loop resumes at the
          // next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff800 means bits 0 to 10 are all cleared, so every key was present. A body without
    // "status" leaves bit 7 set, giving 0xfffff880 and the reflective path. Whichever path runs,
    // chiefComplaint is assigned afterwards only when it is non-null.
    return (if (mask == 0xfffff800.toInt()) {
      // The casts succeed because each flag starts false and is only ever assigned non-null
      // values.
      @Suppress("UNCHECKED_CAST")
      DesResource(
          categoryType = categoryType,
          type = type,
          metaData = metaData,
          resourceUrl = resourceUrl,
          createdTime = createdTime,
          id = id,
          ownerId = ownerId,
          status = status,
          isEhrUploaded = isEhrUploaded as Boolean,
          isSelected = isSelected as Boolean,
          isEhrUploadFailure = isEhrUploadFailure as Boolean
      )
    } else {
      // The parameter types must follow DesResource's constructor order, followed by the Int mask
      // and the marker. Adding or reordering fields means updating this list, options and toJson
      // together.
      val localConstructor: Constructor<DesResource> = this.constructorRef ?:
          DesResource::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          MetaData::class.java, String::class.java, Long::class.javaObjectType, String::class.java,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Kotlin's default-argument constructor replaces each parameter whose mask bit is set with
      // its declared default; the trailing null fills the marker slot.
      localConstructor.newInstance(
          categoryType,
          type,
          metaData,
          resourceUrl,
          createdTime,
          id,
          ownerId,
          status,
          isEhrUploaded,
          isSelected,
          isEhrUploadFailure,
          mask,
          null
      )
    }).also { resource -> chiefComplaint?.let { resource.chiefComplaint = it } }
  }

  // {"content": {"text": ...}, "addedDate": ...}; unknown names are skipped, null gives no value.
  private fun readChiefComplaint(reader: JsonReader): ChiefComplaint? {
    // A JSON null is consumed and returns null, so no chiefComplaint is assigned.
    if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
    // text falls back to empty when content is absent, null or has no text; addedDate stays null
    // when absent.
    var text = ""
    var addedDate: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.nextName()) {
        "content" -> if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<Any>() else {
          reader.beginObject()
          while (reader.hasNext()) {
            // Keys other than text inside content are skipped, and a null text becomes "".
            if (reader.nextName() == "text") text = nullableStringAdapter.fromJson(reader).orEmpty() else reader.skipValue()
          }
          reader.endObject()
        }
        "addedDate" -> addedDate = nullableStringAdapter.fromJson(reader)
        else -> reader.skipValue()
      }
    }
    reader.endObject()
    // For example, {"addedDate":"a"} gives ChiefComplaint(ChiefComplaintContent(""), "a").
    return ChiefComplaint(ChiefComplaintContent(text), addedDate)
  }

  /**
   * Null fields are written or left out according to the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: DesResource?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("categoryType")
    nullableStringAdapter.toJson(writer, value_.categoryType)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("metaData")
    nullableMetaDataAdapter.toJson(writer, value_.metaData)
    writer.name("resourceUrl")
    nullableStringAdapter.toJson(writer, value_.resourceUrl)
    writer.name("createdTime")
    nullableLongAdapter.toJson(writer, value_.createdTime)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("ownerId")
    nullableStringAdapter.toJson(writer, value_.ownerId)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("isEhrUploaded")
    booleanAdapter.toJson(writer, value_.isEhrUploaded)
    writer.name("isSelected")
    booleanAdapter.toJson(writer, value_.isSelected)
    writer.name("isEhrUploadFailure")
    booleanAdapter.toJson(writer, value_.isEhrUploadFailure)
    writer.endObject()
  }
}
